/*
 * Request for one page of a user's system messages, carrying the user id as a long, the page index
 * and an int type code.
 */
package cn.minonor.shibei.data.entity;

public class ObtainSystemMessageRequest {

    private long userId;

    private int pageIndex;

    private int type;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setType(int type) {
        this.type = type;
    }
}
