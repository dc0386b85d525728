/*
 * Write-only request body giving the user id and the task id, held as a long.
 */
package cn.minonor.shibei.data.entity;

public class AcceptUserFinishRequest {

    private int userId;

    private long newsId;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }
}
