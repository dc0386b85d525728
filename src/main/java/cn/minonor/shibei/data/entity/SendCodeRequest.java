/*
 * Request body carrying the mobile number that a code is sent to.
 */
package cn.minonor.shibei.data.entity;

public class SendCodeRequest {

    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
