/*
 * Detail answer whose data payload is a single TaskDetail.
 */
package cn.minonor.shibei.data.entity;

public class TaskDetailResponse extends DataResponse<TaskDetail> {
}
