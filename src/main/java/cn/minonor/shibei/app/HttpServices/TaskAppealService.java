/*
 * Retrofit GET to api/Appeal/Info; each map entry becomes a query parameter, and the reply is
 * parsed into TaskAppealResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.TaskAppealResponse;

import java.util.HashMap;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface TaskAppealService {

    @GET("api/Appeal/Info")
    Call<TaskAppealResponse> taskAppeal(@QueryMap HashMap<String, String> options);
}
