/*
 * Request body naming, by its long newsid, the task to mark finished.
 */
package cn.minonor.shibei.data.entity;

public class FinishTaskRequest {

    private long newsid;

    public void setNewsid(long newsid) {
        this.newsid = newsid;
    }
}
