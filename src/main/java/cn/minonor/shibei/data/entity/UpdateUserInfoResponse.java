/*
 * Profile-update answer, adding no fields to BaseResponse's code, success and message.
 */
package cn.minonor.shibei.data.entity;

public class UpdateUserInfoResponse extends BaseResponse {
}
