/*
 * Retrofit POST to api/Reg/AppOtherAuth that sends the OtherAuthRequest as the body and parses an
 * OtherAuthResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.OtherAuthRequest;
import cn.minonor.shibei.data.entity.OtherAuthResponse;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface OtherAuthService {
    @POST("api/Reg/AppOtherAuth")
    Call<OtherAuthResponse> otherAuth(@Body OtherAuthRequest options);
}
