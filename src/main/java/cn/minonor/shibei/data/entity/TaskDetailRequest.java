/*
 * Request body naming, by int newsid, the task whose detail is fetched.
 */
package cn.minonor.shibei.data.entity;

public class TaskDetailRequest {

    private int newsid;

    public void setNewsid(int newsid) {
        this.newsid = newsid;
    }
}
