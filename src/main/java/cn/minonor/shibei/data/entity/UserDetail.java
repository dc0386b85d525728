/*
 * Read-only publisher record from a task answer: int id and sex code, phone, head icon, nickname,
 * birthday as text and profession. It holds more than AcceptUserDetail, which keeps only id, head
 * icon and phone.
 */
package cn.minonor.shibei.data.entity;

/**
 * A task's publisher.
 */
public class UserDetail {

    private int userId;

    private int sex;

    private String phone;

    private String headIcon;

    private String nickName;

    private String birthDay;

    private String profession;

    public int getUserId() {
        return userId;
    }

    public int getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getProfession() {
        return profession;
    }
}
