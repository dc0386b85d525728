/*
 * Application subclass that builds the app-wide shared objects and exposes them through the static
 * instance: a Gson with a fixed date format, one OkHttp client, a Retrofit built from both, a
 * main-thread Handler, a lazily built EventBus and a string-keyed map for temporary values.
 * onCreate first publishes the instance. It then runs syncInit, which creates these objects and
 * registers the named subscriber classes. Last, Umeng is started at once and Pgyer after a short
 * delay.
 */
package cn.minonor.shibei.core;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;

import cn.minonor.shibei.core.event.application.ApplicationOnterminateEvent;
import cn.minonor.shibei.core.event.manager.EventManager;
import cn.minonor.shibei.core.third.PgyerManager;
import cn.minonor.shibei.core.third.UmengManager;
import cn.minonor.shibei.core.user.UserManager;
import cn.minonor.shibei.core.util.ConfigUtil;
import cn.minonor.shibei.core.util.Tip;
import cn.minonor.shibei.data.entity.UserInfo;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class CustomApplication extends MultiDexApplication {

    static String TAG = CustomApplication.class.getName();

    /**
     * Assigned at the very start of onCreate and null before that, so callers of getInstance()
     * depend on the application having been created.
     */
    public static CustomApplication instance;

    /**
     * String-keyed scratch store for handing objects between components; created in syncInit and
     * read back through the typed get*Temp helpers.
     */
    public Map<String, Object> shareMap;
    List<Object> subscriberlists;
    private EventBus eventBus;

    EventManager eventManager;
    PgyerManager pgyerManager;

    /**
     * Used by both getObjectInfo and the Retrofit converter, so both share the yyyy-MM-dd HH:mm:ss
     * date format.
     */
    public Gson gson;
    public OkHttpClient okHttpClient;
    public Retrofit retrofit_2;
    /**
     * Created in onCreate, so it is bound to the main thread's looper and runnables posted to it
     * run there.
     */
    public Handler appHandle;

    private String device_id;
    public int userId;
    public UserInfo userInfo;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    /**
     * Random UUID with its four hyphens removed, giving 32 hex characters instead of 36; BaseEvent
     * uses it for event ids.
     */
    public String creatUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Loads the saved user from UserManager on the first call and caches it; if nothing is saved
     * the field stays null and the load is tried again on the next call.
     */
    public UserInfo getUserInfo() {

        if (userInfo == null) {
            userInfo = UserManager.getInstance().getSavedUserInfo();
        }
        return userInfo;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public static CustomApplication getInstance() {
        return instance;
    }

    public String getObjectInfo(Object obj) {
        return gson.toJson(obj);
    }

    public Map<String, Object> getShareMap() {

        if (shareMap == null) {
            init(this);
        }
        return shareMap;
    }


    @Override
    public void onCreate() {
        // Set before super.onCreate() and the init steps so that anything they trigger that calls
        // getInstance() gets this object.
        instance = this;
        super.onCreate();
        // Must run before the Umeng and Pgyer setup because it creates appHandle, which initPgyer
        // posts to.
        syncInit();
        asyncInit();
    }

    private void syncInit() {

        appHandle = new Handler();
        shareMap = new HashMap<>();
        // Safe to call before the other fields exist, because getEventBus builds the bus on first
        // use.
        registerEventBus();

        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();

        okHttpClient = new OkHttpClient();

        // gson and okHttpClient must already exist here: init adds the Stetho interceptor to this
        // client and builds Retrofit from both.
        init(this);
    }


    private void asyncInit() {

        initUmeng();
        initPgyer();

    }

    /**
     * Built on first use with subscriber exceptions rethrown, events also delivered to subscribers
     * of their superclasses, and a NoSubscriberEvent posted when nothing handles an event.
     */
    public EventBus getEventBus() {

        if (eventBus == null) {

            synchronized (Application.class) {

                eventBus = EventBus.builder().throwSubscriberException(true)
                        .eventInheritance(true)
                        .sendNoSubscriberEvent(true)
                        .logNoSubscriberMessages(true)
                        .build();

            }
        }
        return eventBus;
    }

    public void init(Context context) {
        if (subscriberlists == null) {

            subscriberlists = new ArrayList<>();
        }

        Stetho.initialize(
                Stetho.newInitializerBuilder(context)
                        .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                        .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
                        .build());

        // Every request sent through okHttpClient, including those from retrofit_2 built below,
        // passes this interceptor and is reported to Stetho.
        okHttpClient.networkInterceptors().add(new StethoInterceptor());

        // Retrofit shares the same client and Gson, with the base URL read from the
        // rest_api_base_url setting.
        retrofit_2 = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(context.getString(android.shibei.com.core.R.string.rest_api_base_url))
                .client(okHttpClient)
                .build();

    }


    private void initPgyer() {

        // Posting with a 200 ms delay to the main-thread handler means PgyerManager starts only
        // after onCreate has returned.
        appHandle.postDelayed(new Runnable() {
            @Override
            public void run() {

                PgyerManager.getInstance().start();
            }
        }, 200);

    }


    private void initUmeng() {

        // If tryLoad fails, a long tip is shown and start() is skipped, so Umeng is started only
        // after a successful load.
        if (!UmengManager.getInstance().tryLoad()) {
            Tip.longTip("友盟模块加载失败");
        } else {
            UmengManager.getInstance().start();
        }

    }


    public void putTemp(String key, Object obj) {

        shareMap.put(key, obj);
    }

    public Object getTemp(String key) {

        return shareMap.get(key);
    }

    public void removeTemp(String key) {

        shareMap.remove(key);
    }

    /**
     * A missing key returns null; a stored value that is not a String makes the cast throw
     * ClassCastException.
     */
    public String getStringTemp(String key) {

        return (String) shareMap.get(key);
    }

    /**
     * Unboxing throws NullPointerException when the key is absent and ClassCastException when the
     * value is not an Integer; getBooleanTemp behaves the same way.
     */
    public int getIntTemp(String key) {

        return ((Integer) shareMap.get(key)).intValue();
    }

    public boolean getBooleanTemp(String key) {

        return ((Boolean) shareMap.get(key)).booleanValue();

    }

    public Double getDoubleTemp(String key) {

        return (Double) shareMap.get(key);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();

        new ApplicationOnterminateEvent(this).post();

    }

    public void registerEventBus() {

        // Semicolon-separated fully qualified class names; each one is loaded, instantiated
        // through its no-argument constructor and registered as a subscriber.
        String packageNames = "cn.minonor.shibei.core.event.manager.EventManager;cn.minonor.shibei.pay.alipay.AliPayHandler";

        String[] packages = packageNames.split(";");

        for (final String packageName : packages) {
            registEventBusSubscriberByClassName(packageName);
        }
    }

    /**
     * EventBus throws for an object with no onEvent method and for one registered twice: such an
     * object is left as it is.
     */
    public void registerSubscriber(Object subscriber) {
        if (getEventBus().isRegistered(subscriber)) {
            return;
        }
        // getMethods lists only public methods, inherited ones included, so a subscriber whose
        // onEvent handlers are all non-public is not registered.
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.getName().startsWith("onEvent")) {
                getEventBus().register(subscriber);
                return;
            }
        }
    }

    /**
     * A class that cannot be found has its stack trace printed and is skipped, and the remaining
     * names are still registered.
     */
    public void registEventBusSubscriberByClassName(final String packageName) {

        try {
            Class eventCls = getClassLoader().loadClass(packageName);
            registerEventBusByClass(eventCls);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();

        }
    }

    public void registerEventBusByClass(final Class eventCls) {
        try {
            // Creates a new instance on every call, so passing the same class twice registers two
            // separate subscribers.
            Object obj = eventCls.newInstance();
            getEventBus().register(obj);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }


}
