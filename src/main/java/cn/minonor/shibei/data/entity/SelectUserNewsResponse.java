/*
 * Answer whose data payload is one SelectUserNewsData object rather than a list.
 */
package cn.minonor.shibei.data.entity;

public class SelectUserNewsResponse extends DataResponse<SelectUserNewsData> {
}
