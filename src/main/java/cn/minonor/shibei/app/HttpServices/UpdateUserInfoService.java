/*
 * Retrofit service that posts an UpdateUserInfoRequest to api/User/Update and returns a Call
 * yielding UpdateUserInfoResponse once executed or enqueued.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.UpdateUserInfoRequest;
import cn.minonor.shibei.data.entity.UpdateUserInfoResponse;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface UpdateUserInfoService {
    @POST("api/User/Update")
    Call<UpdateUserInfoResponse> updateUserInfo(@Body UpdateUserInfoRequest options);
}
