/*
 * Login request from an outside account, carrying its open id, an int type code, nickname and
 * photo, plus the client type code and device token. It has setters only, and the matching answer
 * returns the user as a UserInfo.
 */
package cn.minonor.shibei.data.entity;

public class OtherAuthRequest {

    private String openId;

    private int type;

    private String nickName;

    private String photo;

    private int clientType;

    private String deviceToken;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
