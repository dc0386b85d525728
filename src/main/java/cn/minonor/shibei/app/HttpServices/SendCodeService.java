/*
 * Retrofit GET to api/System/SendCode; each map entry becomes a query parameter, and the reply is
 * parsed into SendCodeResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.SendCodeResponse;

import java.util.HashMap;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface SendCodeService {

    @GET("api/System/SendCode")
    Call<SendCodeResponse> sendCode(@QueryMap HashMap<String, String> options);
}
