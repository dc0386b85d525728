/*
 * User-info answer whose data payload is a single UserInfo.
 */
package cn.minonor.shibei.data.entity;

public class ObtainUserInfoResponse extends DataResponse<UserInfo> {
}
