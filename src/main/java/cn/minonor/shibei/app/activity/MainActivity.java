/*
 * Debug screen whose buttons each run one isolated check: a Retrofit call, opening another screen,
 * a payment attempt, or creating test files and uploading them. Results reach the on-screen text
 * box only through appendMessage, which posts onto the handler, so network callbacks can report
 * without touching the view directly. Click handlers use the application's shared retrofit_2. The
 * three methods that take a View build their own Retrofit against BASE_URL and only write to the
 * log. The test-file upload needs initLocalFile to set srcFileDir before FileManager is called,
 * and createAndUploadFile keeps that order.
 */
package cn.minonor.shibei.app.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.UiThread;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.minonor.shibei.app.HttpServices.PhoneLoginService;
import cn.minonor.shibei.app.HttpServices.PublishTaskService;
import cn.minonor.shibei.app.HttpServices.SelectPublishTagService;
import cn.minonor.shibei.app.HttpServices.SendMessageService;
import cn.minonor.shibei.app.HttpServices.UpdateUserInfoService;
import cn.minonor.shibei.app.PublishTask.PublishTaskActivity_;
import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.activity.test.LoginFeatureActivity_;
import cn.minonor.shibei.app.activity.test.TestEventBusActivity;
import cn.minonor.shibei.app.activity.test.TestHomeFragmentActivity;
import cn.minonor.shibei.app.activity.test.TestRecyclerViewActivity;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.business.pay.alipay.AliPayRequest;
import cn.minonor.shibei.core.event.umeng.GetDeviceTokenEvent;
import cn.minonor.shibei.core.handler.PayHandler;
import cn.minonor.shibei.data.entity.PhoneLoginRequest;
import cn.minonor.shibei.data.entity.PhoneLoginResponse;
import cn.minonor.shibei.data.entity.PublishTaskRequest;
import cn.minonor.shibei.data.entity.PublishTaskResponse;
import cn.minonor.shibei.data.entity.SelectPublishTagRequest;
import cn.minonor.shibei.data.entity.SelectPublishTagResponse;
import cn.minonor.shibei.data.entity.SendMessageRequest;
import cn.minonor.shibei.data.entity.UpdateUserInfoRequest;
import cn.minonor.shibei.data.entity.UpdateUserInfoResponse;
import cn.minonor.shibei.data.util.HttpUtils;
import cn.minonor.shibei.ui.activity.ShiBeiActivity;

import cn.minonor.shibei.core.event.upload.FileInfo;
import cn.minonor.shibei.core.third.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Random;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

@EActivity(R.layout.activity_function_list)
public class MainActivity extends ShiBeiActivity {

    /**
     * Read only by testPublishTask(View), testPhoneLogin and testUpdateUserInfo, which each build
     * a fresh Retrofit with a Gson converter on this base.
     */
    public static final String BASE_URL = "http://apiold.app-server.example:801/";
    /**
     * Log tag for the results of the View-parameter test calls; those results are never shown in
     * the text box.
     */
    static String TAG = MainActivity.class.getName();
    @ViewById(R.id.message_text_box)
    TextView messageTextView;
    @ViewById(R.id.send_message_type)
    EditText sendMessageTypeEt;
    private String srcFileDir;
    /**
     * Created while the activity is constructed, so it is bound to that thread's looper;
     * appendMessage posts every text change through it.
     */
    Handler handler = new Handler();

    @Click(R.id.clean)
    void cleanMessage() {
        messageTextView.setText("");
    }

    @Click(R.id.test_rest_net)
    void testRestNet() {
        // Uses the shared retrofit_2 with a fixed query (userId 50, page 1, page size 1), passed
        // through HttpUtils.getQueryMap rather than as a body object.
        final CustomApplication application = CustomApplication.getInstance();
        Retrofit retrofit = application.retrofit_2;
        SelectPublishTagService publishTagService = retrofit.create(SelectPublishTagService.class);
        SelectPublishTagRequest request = new SelectPublishTagRequest();
        request.setUserId(50);
        request.setPageIndex(1);
        request.setPageSize(1);
        Call<SelectPublishTagResponse> publishTaskResponseCall = publishTagService.selectPublishTag(HttpUtils.getQueryMap(request));
        publishTaskResponseCall.enqueue(new retrofit.Callback<SelectPublishTagResponse>() {
            @Override
            public void onResponse(Response<SelectPublishTagResponse> response, Retrofit retrofit) {
                SelectPublishTagResponse body = response.body();
                // The body is turned back into JSON with the application's Gson instance, so the
                // box shows the parsed response, not the raw bytes.
                appendMessage(application.gson.toJson(body));
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Click(R.id.test_map)
    void testMap() {
    }

    @Click(R.id.get_device_id)
    void getDeviceToken() {
        String device_id = CustomApplication.getInstance().getDevice_id();
        if (device_id == null) {
            // Posts the token event only when no id is known yet. The local device_id keeps the
            // value read before the event, and that value goes to the clipboard, while the message
            // line and the request token call getDevice_id() again.
            new GetDeviceTokenEvent().post();
        }
        appendMessage("device_token 已复制到剪切板:" + CustomApplication.getInstance().getDevice_id());
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setText(device_id);

        // Sends a fixed test payload with message type 1 and type 1 to this device's token.
        // Success appends the body rendered by getObjectInfo; failure appends the exception
        // message.
        SendMessageService sendMessageService = CustomApplication.getInstance().retrofit_2.create(SendMessageService.class);
        SendMessageRequest sendMessageRequest = new SendMessageRequest();
        sendMessageRequest.setMessage("{'test':123456}");
        sendMessageRequest.setMessageType(1);
        sendMessageRequest.setType(1);
        sendMessageRequest.setToken(CustomApplication.getInstance().getDevice_id());
        final Call<Object> call = sendMessageService.sendMessage(sendMessageRequest);
        call.enqueue(new retrofit.Callback() {
            @Override
            public void onResponse(Response response, Retrofit retrofit) {
                appendMessage(CustomApplication.getInstance().getObjectInfo(response.body()));
            }

            @Override
            public void onFailure(Throwable t) {
                appendMessage(t.getMessage());
            }
        });
    }

    @Click(R.id.send_message)
    void sendMessage() {
        // Same request as in getDeviceToken, except the message type comes from the text box.
        SendMessageService sendMessageService = CustomApplication.getInstance().retrofit_2.create(SendMessageService.class);
        SendMessageRequest sendMessageRequest = new SendMessageRequest();
        sendMessageRequest.setMessage("{'test':123456}");
        // The type box must hold an integer; for empty or non-numeric text the error is shown and
        // no request is sent.
        try {
            sendMessageRequest.setMessageType(Integer.parseInt(sendMessageTypeEt.getText().toString()));
        } catch (NumberFormatException e) {
            appendMessage(e.getMessage());
            return;
        }
        sendMessageRequest.setType(1);
        sendMessageRequest.setToken(CustomApplication.getInstance().getDevice_id());
        final Call<Object> call = sendMessageService.sendMessage(sendMessageRequest);
        call.enqueue(new retrofit.Callback() {
            @Override
            public void onResponse(Response response, Retrofit retrofit) {
                appendMessage(CustomApplication.getInstance().getObjectInfo(response.body()));
            }

            @Override
            public void onFailure(Throwable t) {
                appendMessage(t.getMessage());
            }
        });
    }

    @Click(R.id.login_feature)
    void loginFeature() {
        // The underscore classes are the AndroidAnnotations-generated subclasses, and their
        // intent() builder is how annotated activities are started here.
        LoginFeatureActivity_.intent(this).start();
    }

    /**
     * Builds a publish request filled with fixed test values and sends it as a body object on a
     * private Retrofit instance; the response body or failure message only goes to Log.e under
     * TAG.
     */
    public void testPublishTask(View view) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
        PublishTaskService publishTaskService = retrofit.create(PublishTaskService.class);
        PublishTaskRequest request = new PublishTaskRequest();
        request.setPhone("13000000000");
        request.setNews("新任务");
        request.setStarttime(new Date());
        request.setFinishtime(new Date(99999999999999999L));
        request.setLabel("1");

        request.setMoney(11.11f);
        request.setCoordname("un公社");
        request.setCoordx(75664.5625);
        request.setCoordy(4515.1538085937500);
        request.setUserid(9527);

        request.setTimeNow(new Date());
        request.setCoordnameNow("un公社");
        request.setCoordxNow(564651.564654);
        request.setCoordyNow(5645422.4564);

        request.setWorry(1);
        request.setPicExist(0);

        request.setPay_order_no("123456789");

        Call<PublishTaskResponse> call = publishTaskService.publishTask(request);
        call.enqueue(new retrofit.Callback<PublishTaskResponse>() {
            @Override
            public void onResponse(Response<PublishTaskResponse> response, Retrofit retrofit) {
                Log.e(TAG, String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e(TAG, t.getMessage());
            }
        });
    }

    public void testPhoneLogin(View view) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
        PhoneLoginService phoneLoginService = retrofit.create(PhoneLoginService.class);
        PhoneLoginRequest request = new PhoneLoginRequest();
        request.setPhone("13000000000");
        request.setSource(0);
        request.setClientType(1);
        request.setClientVersion("1");
        request.setDid("1");
        request.setLoginTime(new Date());
        request.setDeviceToken("1");

        // Like testRestNet, the request is converted with HttpUtils.getQueryMap before the call;
        // only a successful body is logged.
        final Call<PhoneLoginResponse> login = phoneLoginService.phoneLogin(HttpUtils.getQueryMap(request));
        login.enqueue(new retrofit.Callback<PhoneLoginResponse>() {
            @Override
            public void onResponse(Response<PhoneLoginResponse> response, Retrofit retrofit) {
                String string = String.valueOf(response.body());
                Log.e(TAG, string);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    public void testUpdateUserInfo(View view) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();

        UpdateUserInfoService updateUserInfoService = retrofit.create(UpdateUserInfoService.class);

        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        request.setUserId(50);
        request.setNickName("testuser");
        request.setAddress("杭州");
        request.setBirthday(new Date());

        // The request object is passed straight to the service; both success and failure are
        // logged, not shown on screen.
        Call<UpdateUserInfoResponse> call = updateUserInfoService.updateUserInfo(request);
        call.enqueue(new retrofit.Callback<UpdateUserInfoResponse>() {
            @Override
            public void onResponse(Response<UpdateUserInfoResponse> response, Retrofit retrofit) {
                Log.e(TAG, String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e(TAG, t.getMessage());
            }
        });
    }

    @UiThread
    void appendMessage(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                messageTextView.append(message + "\r\n");
            }
        });
    }

    @Click(R.id.home_fragment)
    void testHomeFragment() {
        startActivity(new Intent(this, TestRecyclerViewActivity.class));
    }

    @Click(R.id.fragment)
    void testFragment() {
        startActivity(new Intent(this, TestHomeFragmentActivity.class));
    }

    @Click(R.id.guide)
    void testGuide() {
        GuideActivity_.intent(this).start();
    }

    @Click(R.id.home_act)
    void testHomePage() {
        HomeActivity_.intent(this).start();
    }

    @Click(R.id.oss)
    void testOssUpload() {
        startActivity(new Intent(this, TestEventBusActivity.class));

        // The file work is @Background, so AndroidAnnotations runs it off the click thread and
        // this handler returns at once after starting TestEventBusActivity.
        createAndUploadFile();
    }

    private void initLocalFile() throws IOException {
        // srcFileDir stays null until this runs; createAndUploadFile builds both upload paths from
        // it, so this must come first.
        srcFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/oss_demo_dir/";

        // 在本地生成测试文件
        File dir = new File(srcFileDir);
        if (!dir.exists()) {
            // mkdir creates only this last directory level under the external storage root.
            dir.mkdir();
        }
        File file1m = new File(srcFileDir + "file1m");
        // Files that already exist are kept, so later clicks upload the same content without
        // rewriting it: 1048576 bytes (1 MiB) and 10485760 bytes (10 MiB).
        if (!file1m.exists()) {
            writeRandomContentToFile(file1m, 1048576);
        }
        File file10m = new File(srcFileDir + "file10m");
        if (!file10m.exists()) {
            writeRandomContentToFile(file10m, 10485760);
        }
    }

    @Background
    void createAndUploadFile() {
        try {
            // An IOException while preparing the files skips both uploads. Otherwise the 1 MiB
            // file is handed to FileManager before the 10 MiB one.
            initLocalFile();
            FileManager.getInstance().upload(new FileInfo(srcFileDir + "file1m"));
            FileManager.getInstance().upload(new FileInfo(srcFileDir + "file10m"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void onEvent(Activity test) {
    }

    @Background
    public void resumableUpload() {
    }


    /**
     * Write a file with a given length of random content
     *
     * @param file the file need to write
     * @param size the size of the content need to write
     * @throws IOException
     */
    private void writeRandomContentToFile(File file, long size) throws IOException {
        FileOutputStream fo = new FileOutputStream(file);

        // One 4096-byte random block is written repeatedly, so every 4096-byte chunk of the file
        // is identical.
        byte[] dataUnit = new byte[4096];
        Random random = new Random();
        random.nextBytes(dataUnit);

        // Integer division drops any remainder. 1048576 / 4096 gives 256 writes and 10485760 /
        // 4096 gives 2560, both exact, but a size of 5000 would give one write of 4096 bytes.
        int n = (int) (size / dataUnit.length);
        for (int i = 0; i < n; i++) {
            fo.write(dataUnit);
        }

        fo.close();
    }

    @Click(R.id.publish_task)
    void testPublishTask() {
        PublishTaskActivity_.intent(this).start();
    }

    @Click(R.id.pay)
    void testPay() {
        try {
            // The pay handler is loaded by class name at runtime, so this class has no
            // compile-time reference to it; if the class is absent, the ClassNotFoundException
            // message is appended to the box.
            Class<?> handlerClass = Class.forName("cn.minonor.shibei.pay.alipay.AliPayHandler");
            PayHandler payhandler = (PayHandler) handlerClass.newInstance();

            AliPayRequest aliPayRequest = new AliPayRequest(this);
            aliPayRequest.setTotal_fee(0.01);
            // Each click charges 0.01 under a new order number from creatUUID.
            aliPayRequest.setOut_trade_no(CustomApplication.getInstance().creatUUID());
            payhandler.pay(aliPayRequest);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            appendMessage(e.getMessage());
        } catch (InstantiationException e) {
            e.printStackTrace();
            appendMessage(e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    @Click(R.id.weexPage)
    void testSystemNoticPage() {
    }

    @Click(R.id.loginActivity)
    void testLoginActivity() {
        LoginActivity_.intent(this).start();
    }

    @Click(R.id.TaskDetail)
    void testShowTaskDetail() {
    }
}
