/*
 * Search answer whose data payload is a list of TaskDetail items.
 */
package cn.minonor.shibei.data.entity;

import java.util.List;

public class SearchTaskListResponse extends DataResponse<List<TaskDetail>> {
}
