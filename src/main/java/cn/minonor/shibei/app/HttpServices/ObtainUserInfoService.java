/*
 * Retrofit GET to api/User/Detail; each map entry becomes a query parameter, and the reply is
 * parsed into ObtainUserInfoResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.ObtainUserInfoResponse;

import java.util.HashMap;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface ObtainUserInfoService {

    @GET("api/User/Detail")
    Call<ObtainUserInfoResponse> obtainUserInfo(@QueryMap HashMap<String, String> options);
}
