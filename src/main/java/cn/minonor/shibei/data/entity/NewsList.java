/*
 * One system message as the system-message answer lists it: title, creation time as text, content,
 * picture URL and a link URL, all read through getters with no setters.
 */
package cn.minonor.shibei.data.entity;

/**
 * A system message.
 */
public class NewsList {

    private String title;

    private String createTime;

    private String content;

    private String picUrl;

    private String url;

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getUrl() {
        return url;
    }
}
