/*
 * Sends asynchronous Retrofit requests for system messages and banners, and delivers each outcome
 * by posting an event instead of returning it. One lazily built instance keeps the Retrofit client
 * read from the application object. Each method creates a service from that client, enqueues the
 * call, and posts ObtainSystemMessageEvent or GetBannerEvent from the callback, so callers must
 * subscribe to those events to get results.
 */
package cn.minonor.shibei.app.data.handler.system;

import cn.minonor.shibei.app.HttpServices.GetBannerService;
import cn.minonor.shibei.app.HttpServices.ObtainSystemMessageService;
import cn.minonor.shibei.app.data.handler.system.event.GetBannerEvent;
import cn.minonor.shibei.app.data.handler.system.event.ObtainSystemMessageEvent;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.data.entity.GetBannerResponse;
import cn.minonor.shibei.data.entity.ObtainSystemMessageRequest;
import cn.minonor.shibei.data.entity.ObtainSystemMessageResponse;
import cn.minonor.shibei.data.util.HttpUtils;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Data 层 网路请求
 * <p>
 */
public class SystemManager {

    Retrofit retrofit;

    private SystemManager() {
        // CustomApplication must be initialized before the first getInstance call, because the
        // client is read once here and kept.
        this.retrofit = CustomApplication.getInstance().retrofit_2;
    }

    /**
     * Marked volatile so that the double-checked locking in getInstance hands a fully constructed
     * instance to other threads.
     */
    static volatile SystemManager instance;

    public static SystemManager getInstance() {
        if (instance == null) {
            synchronized (SystemManager.class) {
                // Checked again under the lock because another thread may have created the
                // instance while this one was waiting.
                if (instance == null) {
                    instance = new SystemManager();
                }
            }
        }
        return instance;
    }

    public void obtainSystemMessage(long userId, int pageIndex) {
        final ObtainSystemMessageService obtainSystemMessageService = retrofit.create(ObtainSystemMessageService.class);
        ObtainSystemMessageRequest request = new ObtainSystemMessageRequest();
        request.setUserId(userId);
        request.setPageIndex(pageIndex);
        // The type is fixed at 0, so only userId and pageIndex vary from call to call.
        request.setType(0);
        Call<ObtainSystemMessageResponse> call = obtainSystemMessageService.obtainSystemMessage(HttpUtils.getQueryMap(request));
        call.enqueue(new Callback<ObtainSystemMessageResponse>() {

            @Override
            public void onResponse(Response<ObtainSystemMessageResponse> response, Retrofit retrofit) {
                // Runs for any HTTP reply, not only a successful one, so the posted body can be
                // null without onFailure being called.
                new ObtainSystemMessageEvent(response.body()).post();
            }

            // A network failure posts the event with a null payload and the error as its message.
            @Override
            public void onFailure(Throwable t) {
                new ObtainSystemMessageEvent(null).setMessage(t.getMessage()).post();
            }
        });
    }

    /**
     * The result arrives only as a GetBannerEvent, with a null payload on failure.
     */
    public void getBanner(){
        GetBannerService getBannerService = retrofit.create(GetBannerService.class);
        Call<GetBannerResponse> call = getBannerService.getBanner();
        call.enqueue(new Callback<GetBannerResponse>() {

            @Override
            public void onResponse(Response<GetBannerResponse> response, Retrofit retrofit) {
                new GetBannerEvent(response.body()).post();
            }

            @Override
            public void onFailure(Throwable t) {
                new GetBannerEvent(null).setMessage(t.getMessage()).post();
            }
        });
    }
}
