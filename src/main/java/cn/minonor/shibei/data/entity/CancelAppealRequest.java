/*
 * Request to cancel an appeal, giving the task id as newsid and the user id.
 */
package cn.minonor.shibei.data.entity;

public class CancelAppealRequest {

    private long newsid;

    private int userId;

    public void setNewsid(long newsid) {
        this.newsid = newsid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
