/*
 * Retrofit GET to api/News/SelectAcceptTags; each map entry becomes a query parameter, and the
 * reply is parsed into SelectAcceptTagResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.SelectAcceptTagResponse;

import java.util.HashMap;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface SelectAcceptTagService {
    @GET("api/News/SelectAcceptTags")
    Call<SelectAcceptTagResponse> selectAcceptTag(@QueryMap HashMap<String, String> options);
}
