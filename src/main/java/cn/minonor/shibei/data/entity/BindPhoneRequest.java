/*
 * Request body to bind a phone number to a user, carrying the phone, a code and the user id as a
 * long.
 */
package cn.minonor.shibei.data.entity;

public class BindPhoneRequest {

    private String phone;

    private String code;

    private long userId;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
