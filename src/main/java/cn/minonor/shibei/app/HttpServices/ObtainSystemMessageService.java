/*
 * Retrofit GET to api/System/GetMessage; each map entry becomes a query parameter, and the reply
 * is parsed into ObtainSystemMessageResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.ObtainSystemMessageResponse;

import java.util.HashMap;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface ObtainSystemMessageService {

    @GET("api/System/GetMessage")
    Call<ObtainSystemMessageResponse> obtainSystemMessage(@QueryMap HashMap<String, String> options);
}
