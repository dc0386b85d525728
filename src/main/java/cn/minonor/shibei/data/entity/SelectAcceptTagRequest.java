/*
 * Request for a page of tasks by user and tag on the accepting side, with user id, tag string,
 * page index and page size as ints.
 */
package cn.minonor.shibei.data.entity;

public class SelectAcceptTagRequest {

    private int userId;

    private String tag;

    private int pageIndex;

    private int pageSize;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
