/*
 * Retrofit POST to api/News/SelectMyFinish that sends the SelectMyFinishRequest as the serialized
 * body and parses a SelectMyFinishResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.SelectMyFinishRequest;
import cn.minonor.shibei.data.entity.SelectMyFinishResponse;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface SelectMyFinishService {

    @POST("api/News/SelectMyFinish")
    Call<SelectMyFinishResponse> selectMyPublish(@Body SelectMyFinishRequest options);
}
