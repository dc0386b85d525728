/*
 * Request for one page of task search results, carrying the keyword and the page index.
 */
package cn.minonor.shibei.data.entity;

public class SearchTaskListRequest {

    private String keyword;

    private int pageIndex;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
