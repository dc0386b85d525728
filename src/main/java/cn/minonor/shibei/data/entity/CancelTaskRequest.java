/*
 * Request body carrying the id, as newsid, of the task to cancel.
 */
package cn.minonor.shibei.data.entity;

public class CancelTaskRequest {

    private long newsid;

    public void setNewsid(long newsid) {
        this.newsid = newsid;
    }
}
