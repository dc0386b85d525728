/*
 * Request for one page of a user's tasks, giving the int user id and the page index.
 */
package cn.minonor.shibei.data.entity;

public class SelectUserNewsRequest {

    private int userId;

    private int pageIndex;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
