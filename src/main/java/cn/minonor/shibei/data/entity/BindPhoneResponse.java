/*
 * Bind-phone answer with no fields beyond BaseResponse's code, success and message.
 */
package cn.minonor.shibei.data.entity;

public class BindPhoneResponse extends BaseResponse {
}
