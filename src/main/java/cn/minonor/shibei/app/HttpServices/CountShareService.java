/*
 * Retrofit GET to api/News/Share; each map entry becomes a query parameter, and the reply is
 * parsed into CountShareResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.CountShareResponse;

import java.util.HashMap;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface CountShareService {

    @GET("api/News/Share")
    Call<CountShareResponse> countShare(@QueryMap HashMap<String, String> options);
}
