/*
 * Retrofit GET to api/News/GetBanner with no parameters, parsed into GetBannerResponse.
 */
package cn.minonor.shibei.app.HttpServices;

import cn.minonor.shibei.data.entity.GetBannerResponse;

import retrofit.Call;
import retrofit.http.GET;

public interface GetBannerService {

    @GET("api/News/GetBanner")
    Call<GetBannerResponse> getBanner();
}
