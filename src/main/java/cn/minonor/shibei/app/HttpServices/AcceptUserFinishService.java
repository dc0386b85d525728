/*
 * Retrofit POST to api/News/AcceptUserFinish that sends the AcceptUserFinishRequest as the
 * serialized body and parses an AcceptUserFinishResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.AcceptUserFinishRequest;
import cn.minonor.shibei.data.entity.AcceptUserFinishResponse;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface AcceptUserFinishService {

    @POST("api/News/AcceptUserFinish")
    Call<AcceptUserFinishResponse> acceptUserFinish(@Body AcceptUserFinishRequest options);
}
