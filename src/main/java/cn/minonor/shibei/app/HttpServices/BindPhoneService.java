/*
 * Retrofit GET to api/User/Bind; each map entry becomes a query parameter, and the reply is parsed
 * into BindPhoneResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.BindPhoneResponse;

import java.util.HashMap;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface BindPhoneService {

    @GET("api/User/Bind")
    Call<BindPhoneResponse> bindPhone(@QueryMap HashMap<String, String> options);
}
