/*
 * Mutable holder for what a third-party platform reports about the user: open id, nickname,
 * avatar, sex and the platform it came from.
 */
package cn.minonor.shibei.core.social;

/**
 * The user as a third-party platform knows them.
 */
public class OpenUserInfo {

    private String openID;
    private String niceName;
    private String headIcon;
    /**
     * sex and thirdMedia can be set but have no getters here.
     */
    private int sex;
    private ThirdMedia thirdMedia;

    public String getOpenID() {
        return openID;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    public String getNiceName() {
        return niceName;
    }

    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setThirdMedia(ThirdMedia thirdMedia) {
        this.thirdMedia = thirdMedia;
    }
}
