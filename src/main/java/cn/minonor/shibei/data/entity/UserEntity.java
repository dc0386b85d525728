/*
 * Read-only user record from a phone login: int id and sex code, phone, user name, nickname, head
 * icon and address. Unlike UserInfo, it has no setters and lacks zfbId, birthday, profession and
 * signature.
 */
package cn.minonor.shibei.data.entity;

/**
 * The user that a phone login answers with.
 */
public class UserEntity {

    private int userId;

    private int sex;

    private String phone;

    private String userName;

    private String nickName;

    private String headIcon;

    private String address;

    public int getUserId() {
        return userId;
    }

    public int getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getAddress() {
        return address;
    }
}
