/*
 * Outside-account login answer whose data payload is the user's UserInfo.
 */
package cn.minonor.shibei.data.entity;

public class OtherAuthResponse extends DataResponse<UserInfo> {
}
