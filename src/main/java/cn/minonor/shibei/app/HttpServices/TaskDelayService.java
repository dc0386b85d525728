/*
 * Retrofit GET to api/News/Delay; each map entry becomes a query parameter, and the reply is
 * parsed into TaskDelayResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.TaskDelayResponse;

import java.util.HashMap;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface TaskDelayService {

    @GET("api/News/Delay")
    Call<TaskDelayResponse> taskDelay(@QueryMap HashMap<String, String> options);
}
