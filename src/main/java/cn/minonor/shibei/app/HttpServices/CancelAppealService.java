/*
 * Retrofit GET to api/News/CancelAppeal; each map entry becomes a query parameter, and the reply
 * is parsed into CancelAppealResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.CancelAppealResponse;

import java.util.HashMap;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface CancelAppealService {

    @GET("api/News/CancelAppeal")
    Call<CancelAppealResponse> cancelAppeal(@QueryMap HashMap<String, String> options);
}
