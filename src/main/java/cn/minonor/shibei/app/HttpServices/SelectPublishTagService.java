/*
 * Retrofit GET to api/News/SelectPublishTags; each map entry becomes a query parameter, and the
 * reply is parsed into SelectPublishTagResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.SelectPublishTagResponse;

import java.util.HashMap;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface SelectPublishTagService {

    @GET("api/News/SelectPublishTags")
    Call<SelectPublishTagResponse> selectPublishTag(@QueryMap HashMap<String, String> options);
}
