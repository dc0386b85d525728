/*
 * Read-only responder record from a backend answer, holding user id, head icon and phone, with
 * getters but no setters.
 */
package cn.minonor.shibei.data.entity;

/**
 * A task's responder.
 */
public class AcceptUserDetail {

    private int userId;

    private String headIcon;

    private String phone;

    public int getUserId() {
        return userId;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getPhone() {
        return phone;
    }
}
