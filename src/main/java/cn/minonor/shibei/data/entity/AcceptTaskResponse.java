/*
 * Accept-task answer with no fields beyond BaseResponse's code, success and message.
 */
package cn.minonor.shibei.data.entity;

public class AcceptTaskResponse extends BaseResponse {
}
