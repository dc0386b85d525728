/*
 * Retrofit GET to api/News/Online; each map entry becomes a query parameter, and the reply is
 * parsed into OnlineTaskResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.OnlineTaskResponse;

import java.util.HashMap;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface OnlineTaskService {
    @GET("api/News/Online")
    Call<OnlineTaskResponse> getOnlineTask(@QueryMap HashMap<String, String> options);
}
