/*
 * Retrofit GET to api/News/One; each map entry becomes a query parameter, and the reply is parsed
 * into TaskDetailResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.TaskDetailResponse;

import java.util.HashMap;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface TaskDetailService {

    @GET("api/News/One")
    Call<TaskDetailResponse> getTaskDetail(@QueryMap HashMap<String, String> options);
}
