/*
 * Responder's comment on a task with the same fields as PublisherCommentRequest, except that the
 * time field and its setter are named commmentTime rather than commentTime.
 */
package cn.minonor.shibei.data.entity;

import com.minonor.java.annotations.EntityFormat;

import java.util.Date;

public class ResponserCommentRequest {

    private int newsId;

    private int userId;

    private int doId;

    private int speed;

    private int service;

    @EntityFormat
    private Date commmentTime;

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setDoId(int doId) {
        this.doId = doId;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setService(int service) {
        this.service = service;
    }

    public void setCommmentTime(Date commmentTime) {
        this.commmentTime = commmentTime;
    }
}
