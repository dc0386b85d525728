/*
 * Cancel-appeal answer, adding no fields to BaseResponse's code, success and message.
 */
package cn.minonor.shibei.data.entity;

public class CancelAppealResponse extends BaseResponse {
}
