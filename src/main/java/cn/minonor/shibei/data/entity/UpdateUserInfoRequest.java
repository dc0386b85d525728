/*
 * Body of a profile update: int user id and sex code, nickname, profession, address, signature,
 * head icon, zfbId and birthday. Its fields match the editable ones in UserInfo, but the birthday
 * is a Date here while UserInfo keeps birthDay as a String, so values moving between the two need
 * a conversion. It has no getters.
 */
package cn.minonor.shibei.data.entity;

import java.util.Date;

public class UpdateUserInfoRequest {

    private int userId;

    private int sex;

    private String nickName;

    private String profession;

    private String address;

    private String signature;

    private String headIcon;

    private String zfbId;

    private Date birthday;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setZfbId(String zfbId) {
        this.zfbId = zfbId;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }
}
