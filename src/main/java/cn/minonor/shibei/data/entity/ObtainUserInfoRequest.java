/*
 * Request body naming, by long id, the user whose info is fetched.
 */
package cn.minonor.shibei.data.entity;

public class ObtainUserInfoRequest {

    private long userId;

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
