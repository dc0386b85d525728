/*
 * Retrofit POST to api/News/Create that sends the PublishTaskRequest as the serialized body and
 * parses a PublishTaskResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.PublishTaskRequest;
import cn.minonor.shibei.data.entity.PublishTaskResponse;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface PublishTaskService {

    @POST("api/News/Create")
    Call<PublishTaskResponse> publishTask(@Body PublishTaskRequest options);
}
