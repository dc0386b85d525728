/*
 * Retrofit GET to api/News/Finish; each map entry becomes a query parameter, and the reply is
 * parsed into FinishTaskResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.FinishTaskResponse;

import java.util.HashMap;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface FinishTaskService {

    @GET("api/News/Finish")
    Call<FinishTaskResponse> finishTask(@QueryMap HashMap<String, String> options);
}
