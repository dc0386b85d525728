/*
 * Retrofit GET to api/News/Accept; each map entry becomes a query parameter, and the reply is
 * parsed into AcceptTaskResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.AcceptTaskResponse;

import java.util.Map;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface AcceptTaskService {

    @GET("api/News/Accept")
    Call<AcceptTaskResponse> acceptTask(@QueryMap Map<String, String> options);
}
