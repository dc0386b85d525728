/*
 * Retrofit GET to api/Comment/Publish; each map entry becomes a query parameter, and the reply is
 * parsed into PublisherCommentResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.PublisherCommentResponse;

import java.util.HashMap;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface PublisherCommentService {

    @GET("api/Comment/Publish")
    Call<PublisherCommentResponse> publisherComment(@QueryMap HashMap<String, String> options);
}
