/*
 * Appeal on a task: the int user id, the task id as a long, the appeal text and the appeal time,
 * which carries @EntityFormat like the comment and login times.
 */
package cn.minonor.shibei.data.entity;

import com.minonor.java.annotations.EntityFormat;

import java.util.Date;

public class TaskAppealRequest {

    private int userId;

    private long newsId;

    private String content;

    @EntityFormat
    private Date appealTime;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAppealTime(Date appealTime) {
        this.appealTime = appealTime;
    }
}
