/*
 * Mutable user record with a getter and setter for each field, and the data payload of both the
 * user-info answer and the outside-account login answer. It holds every UserEntity field plus
 * zfbId, birthday, profession and signature, so those four are the ones a phone login's UserEntity
 * leaves out.
 */
package cn.minonor.shibei.data.entity;

/**
 * The logged-in user as the app keeps it.
 */
public class UserInfo {

    /**
     * The id is an int here, while ObtainUserInfoRequest, ObtainSystemMessageRequest and
     * BindPhoneRequest take the user id as a long.
     */
    private int userId;

    /**
     * An int code, matching the sex field of UpdateUserInfoRequest, UserDetail and UserEntity.
     */
    private int sex;

    private String phone;

    private String userName;

    private String nickName;

    private String headIcon;

    private String address;

    private String zfbId;

    /**
     * Kept as text, as in UserDetail, while UpdateUserInfoRequest sends the birthday as a Date.
     */
    private String birthDay;

    private String profession;

    private String signature;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZfbId() {
        return zfbId;
    }

    public void setZfbId(String zfbId) {
        this.zfbId = zfbId;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
