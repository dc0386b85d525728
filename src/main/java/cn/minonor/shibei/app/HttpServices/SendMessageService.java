/*
 * Retrofit POST to api/System/SendMessageRequest that sends the SendMessageRequest body; the reply
 * is read as an untyped Object.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.SendMessageRequest;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface SendMessageService {

    @POST("api/System/SendMessageRequest")
    Call<Object> sendMessage(@Body SendMessageRequest options);
}
