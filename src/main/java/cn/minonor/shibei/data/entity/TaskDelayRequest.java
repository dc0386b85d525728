/*
 * Request body naming, by its int newsid, the task to delay.
 */
package cn.minonor.shibei.data.entity;

public class TaskDelayRequest {

    private int newsid;

    public void setNewsid(int newsid) {
        this.newsid = newsid;
    }
}
