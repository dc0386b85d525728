/*
 * Phone login request: the phone and its code, an int source code, client type and version, a
 * device id, the login time and a device token. All fields are set through setters and none can be
 * read back; the matching answer returns a UserEntity rather than a UserInfo.
 */
package cn.minonor.shibei.data.entity;

import com.minonor.java.annotations.EntityFormat;

import java.util.Date;

public class PhoneLoginRequest {

    private String phone;

    private int source;

    private int clientType;

    private String clientVersion;

    private String did;

    @EntityFormat
    private Date loginTime;

    private String code;

    private String deviceToken;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setLoginTime(Date loginTime) {
        this.loginTime = loginTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
