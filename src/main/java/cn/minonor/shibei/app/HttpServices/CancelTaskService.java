/*
 * Retrofit GET to api/News/Cancel; each map entry becomes a query parameter, and the reply is
 * parsed into CancelTaskResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.CancelTaskResponse;

import java.util.Map;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface CancelTaskService {

    @GET("api/News/Cancel")
    Call<CancelTaskResponse> cancelTask(@QueryMap Map<String, String> options);
}
