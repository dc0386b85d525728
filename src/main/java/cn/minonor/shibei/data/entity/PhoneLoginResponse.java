/*
 * Phone-login answer whose data payload is the logged-in UserEntity.
 */
package cn.minonor.shibei.data.entity;

public class PhoneLoginResponse extends DataResponse<UserEntity> {
}
