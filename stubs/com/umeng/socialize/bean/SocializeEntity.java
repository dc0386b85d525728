package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK (sign-in and share, a service that can't be had here): only the members this project calls. What was shared.
 */
public class SocializeEntity {

    private final String shareContent;
    private final int shareCount;

    public SocializeEntity(String shareContent, int shareCount) {
        this.shareContent = shareContent;
        this.shareCount = shareCount;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareMsg() {
        return String.valueOf(shareContent);
    }

    public int getShareCount() {
        return shareCount;
    }
}
