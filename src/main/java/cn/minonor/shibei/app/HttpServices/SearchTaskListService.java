/*
 * Retrofit GET to api/News/Search; each map entry becomes a query parameter, and the reply is
 * parsed into SearchTaskListResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.SearchTaskListResponse;

import java.util.HashMap;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface SearchTaskListService {

    @GET("api/News/Search")
    Call<SearchTaskListResponse> searchTaskList(@QueryMap HashMap<String, String> options);
}
