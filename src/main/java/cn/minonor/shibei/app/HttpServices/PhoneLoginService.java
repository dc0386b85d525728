/*
 * Retrofit GET to api/Reg/Mobile; each map entry becomes a query parameter, and the reply is
 * parsed into PhoneLoginResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.PhoneLoginResponse;

import java.util.Map;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface PhoneLoginService {

    @GET("api/Reg/Mobile")
    Call<PhoneLoginResponse> phoneLogin(@QueryMap Map<String, String> options);
}
