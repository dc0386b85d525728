/*
 * Retrofit GET to api/Comment/Response; each map entry becomes a query parameter, and the reply is
 * parsed into ResponserCommentResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.ResponserCommentResponse;

import java.util.HashMap;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface ResponserCommentService {

    @GET("api/Comment/Response")
    Call<ResponserCommentResponse> responserComment(@QueryMap HashMap<String, String> options);
}
