/*
 * Retrofit GET to api/News/SelectUserNews; each map entry becomes a query parameter, and the reply
 * is parsed into SelectUserNewsResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.SelectUserNewsResponse;

import java.util.HashMap;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface SelectUserNewsService {

    @GET("api/News/SelectUserNews")
    Call<SelectUserNewsResponse> selectUserNews(@QueryMap HashMap<String, String> options);
}
