/*
 * Runs a form that publishes a paid task and then pays for it. The form collects a description,
 * price, deadline, tag, location and one cropped, uploaded image. Click handlers fill the views,
 * and confirmPublishTask checks their texts, builds a PublishTaskRequest and hands it to
 * TaskManager. Event callbacks then react to the server reply and to the payment result from
 * PayManager. The price lives both as text in taskPrice and as a value in the application temp
 * store under TASK_PRICE_KEY; publishing and payment read it back from the store, and onDestroy
 * removes it. An image moves from the chooser to the crop step, then to a background upload, and
 * its success event fills imageDataList for the request.
 */
package cn.minonor.shibei.app.PublishTask.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.shibei.com.core.BuildConfig;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.ShibeiApplication;
import cn.minonor.shibei.app.activity.OrderManageActivity;
import cn.minonor.shibei.app.activity.OrderManageActivity_;
import cn.minonor.shibei.app.data.handler.task.TaskManager;
import cn.minonor.shibei.app.data.handler.task.event.PublishTaskEvent;
import cn.minonor.shibei.app.map.MapActivity;
import cn.minonor.shibei.app.map.MapActivity_;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.business.pay.PayResult;
import cn.minonor.shibei.core.event.business.pay.alipay.AliPayRequest;
import cn.minonor.shibei.core.event.business.pay.alipay.AliPayResponseEvent;
import cn.minonor.shibei.core.event.error.ReportCatchedExceptionEvent;
import cn.minonor.shibei.core.event.upload.FileInfo;
import cn.minonor.shibei.core.event.upload.ImageFileInfo;
import cn.minonor.shibei.core.event.upload.UploadFileFailureEvent;
import cn.minonor.shibei.core.event.upload.UploadFileSuccessEvent;
import cn.minonor.shibei.core.intent.IntentAction;
import cn.minonor.shibei.core.third.FileManager;
import cn.minonor.shibei.core.third.PayManager;
import cn.minonor.shibei.core.util.CropUtil;
import cn.minonor.shibei.core.util.L;
import cn.minonor.shibei.core.util.ScreenKit;
import cn.minonor.shibei.core.util.Tip;
import cn.minonor.shibei.data.entity.ImageData;
import cn.minonor.shibei.data.entity.PicListDetail;
import cn.minonor.shibei.data.entity.PublishTaskRequest;
import cn.minonor.shibei.data.entity.PublishTaskResponse;
import cn.minonor.shibei.data.entity.TaskDetail;
import cn.minonor.shibei.data.entity.UserInfo;
import cn.minonor.shibei.ui.fragment.ShiBeiFragment;

import com.ShibeiException;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.codetroopers.betterpickers.pricepicker.PricePickerBuilder;
import com.codetroopers.betterpickers.pricepicker.PricePickerDialogFragment;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.PathUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EFragment(R.layout.fragment_publish_task)
public class PublishTaskFragment extends ShiBeiFragment {

    /**
     * Key for the chosen price in the application temp store. The price dialog and the republish
     * prefill write it, confirmPublishTask and the payment step read it, and onDestroy removes it.
     */
    public static String TASK_PRICE_KEY = "publish_task_price_keyfffffffffffffffffffffffffff";
    /**
     * Name of the task location. It arrives as a fragment argument and is replaced by republish
     * data or by the map picker result; when it is blank on a fresh form, the map picker opens at
     * start.
     */
    @FragmentArg
    String address;

    /**
     * Request code for the map picker; onActivityResult matches it to read address and taskPoint
     * from the returned extras.
     */
    public static int CHOOSE_LOCATION = 145657;
    /**
     * Request code for the picture chooser; its result starts the crop step in onActivityResult.
     */
    public static final int CHOOSE_TASK_IMAGE = 9527;

    /**
     * Coordinates of the task location, with latitude sent as coordx and longitude as coordy. Set
     * from the argument, from republish data or from the map result.
     */
    @FragmentArg
    LatLonPoint taskPoint;
    @ViewById(R.id.tv_fragment_publish_task_add_image_text)
    TextView addImageText;
    /**
     * Hidden, together with addImageText, once an upload succeeds.
     */
    @ViewById(R.id.iv_fragment_publish_task_image_2)
    ImageView addImagePlus;
    /**
     * Shows the republished picture or the uploaded image, resized to screen width by half of it.
     */
    @ViewById(R.id.iv_fragment_publish_task_image_3)
    ImageView taskImage3;
    ArrayList<ImageFileInfo> imageFileInfoArrayList;
    /**
     * Uploaded images sent with the request. It is created on the first upload success and cleared
     * before each add, so it holds at most one entry; picExist is its size, or 0 while it is null.
     */
    List<ImageData> imageDataList;
    List<ProgressBar> progressBarList;
    @ViewById(R.id.et_fragment_publish_task_description)
    EditText taskDescription;
    @ViewById(R.id.tv_fragment_publish_task_price)
    TextView taskPrice;
    @ViewById(R.id.tv_fragment_publish_task_location_text)
    TextView locationNow;
    @ViewById(R.id.tv_fragment_publish_task_tag)
    TextView taskTag;
    @ViewById(R.id.tv_fragment_publish_task_time)
    TextView taskTime;

    @ViewById(R.id.btn_fragment_publish_task_confirm_publish)
    Button confirmPublish;


    /**
     * Labels for the deadline dialog; their order must match the index branches in
     * confirmPublishTask that turn chooseItem into a finish time.
     */
    String[] timeChooseArray = new String[]{"从现在开始到1小时后", "从现在开始到3小时后", "从现在开始到12小时后", "从现在开始到24小时后"};
    /**
     * Starts at 3, the last label, so a form submitted without opening the time dialog gets the 24
     * hour deadline.
     */
    int chooseItem = 3;
    /**
     * The entry tapped in the open time dialog; it becomes chooseItem only on confirm.
     */
    int pendingItem;

    static String TAG = "publishTask";

    @FragmentArg
    String publishAgainKey;
    private AMapLocationClient aMapLocationClient;


    /**
     * Runs once the views are injected. It must run before a publish click, because
     * confirmPublishTask reads the location client stored here.
     */
    @AfterViews
    public void initLocation() {
        aMapLocationClient = ShibeiApplication.getInstance().getaMapLocationClient();

        // The confirm button is hidden before each text change and shown again after it, so it is
        // visible once an edit completes.
        taskDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                confirmPublish.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                confirmPublish.setVisibility(View.VISIBLE);
            }
        });

        // Republish path: a TaskDetail stored in the temp store under publishAgainKey fills every
        // field. The cast expects that stored object to be a TaskDetail.
        if (publishAgainKey != null) {
            TaskDetail taskDetailAgain = (TaskDetail) CustomApplication.getInstance().getTemp(publishAgainKey);
            taskDescription.setText(taskDetailAgain.getNews());
            taskDescription.clearFocus();
            taskPrice.setText(taskDetailAgain.getMoney() + " ¥");
            // The price also goes into the temp store, so publishing and payment read it the same
            // way as a price set through the picker.
            CustomApplication.getInstance().putTemp(TASK_PRICE_KEY, taskDetailAgain.getMoney());
            // The TaskDetail carries no deadline here, so the label of the current chooseItem is
            // shown.
            taskTime.setText(timeChooseArray[chooseItem]);
            String label = taskDetailAgain.getLabel();
            // Label codes "1", "2" and "3" map to the three tag names, the reverse of the mapping
            // in confirmPublishTask; any other code leaves the tag text unchanged.
            if (StringUtils.equals(label, "1")) {
                taskTag.setText("跑腿");
            } else if (StringUtils.equals(label, "2")) {
                taskTag.setText("学霸");
            } else if (StringUtils.equals(label, "3")) {
                taskTag.setText("砖家");
            }
            address = taskDetailAgain.getCoordname();
            locationNow.setText(address);
            // The constructor takes latitude then longitude, matching coordx as latitude and
            // coordy as longitude in the request.
            taskPoint = new LatLonPoint(taskDetailAgain.getCoordx(), taskDetailAgain.getCoordy());

            List<PicListDetail> picList = taskDetailAgain.getPicList();
            // Only the first old picture is displayed. imageDataList is not filled here, so
            // picExist stays 0 unless a new image is uploaded.
            if (picList != null && picList.size() > 0) {
                Picasso.with(getActivity()).load(picList.get(0).getPicUrl())
                        .resize(ScreenKit.getScreenSizeX(), ScreenKit.getScreenSizeX() / 2)
                        .into(taskImage3);
            }

        } else {
            // Fresh form with no location yet: the map picker opens at once, and cancelling it
            // finishes the activity through onActivityResult.
            if (StringUtils.isBlank(address)) {
                L.d(TAG, "initLocation : start mapActivity");
                startActivityForResult(new Intent(getActivity(), MapActivity_.class), CHOOSE_LOCATION);
            }
        }
        // Focus goes to the add-image text, so the description field does not hold focus after
        // setup.
        addImageText.setFocusable(true);
        addImageText.setFocusableInTouchMode(true);
        addImageText.requestFocus();
    }


    /**
     * Opens a price picker capped at 20000 with up to two decimals and no sign toggle. Picking
     * 12.5, for example, shows "12.5 ¥" and stores 12.5 under TASK_PRICE_KEY. Exceptions are
     * posted as ReportCatchedExceptionEvent instead of being thrown.
     */
    @Click(R.id.tv_fragment_publish_task_price)
    void setTaskPrice() {
        try {
            new PricePickerBuilder()
                    .setFragmentManager(getFragmentManager())
                    //Style
                    .setStyleResId(R.style.BetterPickersDialogFragment_Light)
                    //maxNumber
                    .setMaxNumber(20000)
                    .setMaxDecimalLength(2)
                            //Set Plus and minus visibility.
                    .setPlusMinusVisibility(View.GONE)
                            //Add the dialog handler
                    .addNumberPickerDialogHandler(new PricePickerDialogFragment.NumberPickerDialogHandler() {
                        @Override
                        public void onDialogNumberSet(int reference, int number, double decimal, boolean isNegative, double fullNumber) {
                            taskPrice.setText(fullNumber + " ¥");
                            // fullNumber is a double, so the stored value boxes to Double, which
                            // the cast in confirmPublishTask expects.
                            CustomApplication.getInstance().putTemp(TASK_PRICE_KEY, fullNumber);
                        }
                    })
                    .show();

        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }

    @Click(R.id.tv_fragment_publish_task_time)
    void setTaskTime() {
        try {
            // Resetting pendingItem to the current choice means that confirming without a tap
            // keeps the old choice, and a tap from an earlier, dismissed dialog does not carry
            // over.
            pendingItem = chooseItem;
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setCancelable(true)
                    .setTitle("任务截止时间")
                    .setSingleChoiceItems(timeChooseArray, chooseItem, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // A tap only marks the entry. The positive button makes it the choice
                            // and copies its text into taskTime.
                            pendingItem = which;
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Tapping entry 1 and confirming sets chooseItem to 1 and shows the 3
                            // hour label; cancelling or dismissing leaves chooseItem unchanged.
                            chooseItem = pendingItem;
                            Log.e("onCLick", which + "");
                            if (!TextUtils.isEmpty(timeChooseArray[chooseItem])) {
                                taskTime.setText(timeChooseArray[chooseItem]);
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                        }
                    })
                    .setNeutralButton("我要自定义时间", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                        }
                    }).create();
            dialog.show();
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }

    /**
     * Offers three radio buttons in a dialog. On confirm, the name of the checked one is written
     * into taskTag, and confirmPublishTask later turns that name into a code from 1 to 3.
     */
    @Click(R.id.tv_fragment_publish_task_tag)
    void setTaskTag() {
        try {
            View tagChooseView = View.inflate(getActivity(), R.layout.dialog_single_choice_publish_task_tag, null);
            final RadioButton labelPaotui = (RadioButton) tagChooseView.findViewById(R.id.dialog_choose_tag_paotui);
            final RadioButton labelXueba = (RadioButton) tagChooseView.findViewById(R.id.dialog_choose_tag_xueba);
            final RadioButton labelZhuanjia = (RadioButton) tagChooseView.findViewById(R.id.dialog_choose_tag_zhuanjia);
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setCancelable(true)
                    .setTitle("选择一个标签")
                    .setView(tagChooseView)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {

                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String chooseText = null;
                            if (labelPaotui.isChecked()) {
                                chooseText = "跑腿";
                            } else if (labelXueba.isChecked()) {
                                chooseText = "学霸";

                            } else if (labelZhuanjia.isChecked()) {
                                chooseText = "砖家";
                            }
                            // chooseText stays null when no button is checked, and the tag text is
                            // then left as it was.
                            if (StringUtils.isNotBlank(chooseText)) {
                                taskTag.setText(chooseText);
                            }
                        }
                    }).create();
            dialog.show();
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }

    /**
     * Reopens the map picker. Its result goes through the same branch in onActivityResult, so
     * cancelling here also finishes the activity.
     */
    @Click(R.id.tv_fragment_publish_task_location_text)
    void setTaskLocation() {
        try {
            startActivityForResult(new Intent(getActivity(), MapActivity_.class),
                    CHOOSE_LOCATION);

        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }

    /**
     * Checks run in a fixed order: device location, description, deadline, tag, price text, task
     * location. Each failed check shows a tip and returns before anything is sent.
     */
    @Click(R.id.btn_fragment_publish_task_confirm_publish)
    void confirmPublishTask() {
        try {
            UserInfo savedUserInfo = CustomApplication.getInstance().getUserInfo();
            PublishTaskRequest publishTaskRequest = new PublishTaskRequest();
            // The device's last known fix becomes the "Now" coordinates and address; without a fix
            // the publish stops.
            AMapLocation lastKnownLocation = aMapLocationClient.getLastKnownLocation();
            if (lastKnownLocation == null) {
                Tip.shortTip("请检查GPS或网络");
                return;
            } else {
                publishTaskRequest.setCoordnameNow(lastKnownLocation.getAddress());
                publishTaskRequest.setCoordxNow(lastKnownLocation.getLatitude());
                publishTaskRequest.setCoordyNow(lastKnownLocation.getLongitude());
            }
            publishTaskRequest.setPhone(savedUserInfo.getPhone());
            String task_desc = taskDescription.getText().toString().trim();
            if (StringUtils.isBlank(task_desc)) {
                Tip.shortTip("请输入任务描述");
                return;
            }
            publishTaskRequest.setNews(taskDescription.getText().toString().trim());
            publishTaskRequest.setStarttime(new Date());

            // finish time follows the chosen entry of timeChooseArray (1, 3, 12 or 24 hours)
            if (chooseItem == 0) {
                publishTaskRequest.setFinishtime(new Date(System.currentTimeMillis() + 3600000L));
            } else if (chooseItem == 1) {
                publishTaskRequest.setFinishtime(new Date(System.currentTimeMillis() + 3L * 3600000L));
            } else if (chooseItem == 2) {
                publishTaskRequest.setFinishtime(new Date(System.currentTimeMillis() + 12L * 3600000L));
            } else if (chooseItem == 3) {
                publishTaskRequest.setFinishtime(new Date(System.currentTimeMillis() + 86400000L));
            } else {
                Tip.shortTip("请选择任务时间");
                return;
            }
            // The tag text is compared with its placeholder. Otherwise the name becomes its code,
            // and text that matches no name is sent as it is.
            if (StringUtils.equals(taskTag.getText().toString(), "请选择任务的标签")) {
                Tip.shortTip("为了让他人更好的发现你的任务,请选择一个标签");
                return;
            } else {
                String label = taskTag.getText().toString();
                if (StringUtils.equals(label, "跑腿")) {
                    label = "1";
                } else if (StringUtils.equals(label, "学霸")) {
                    label = "2";
                } else if (StringUtils.equals(label, "砖家")) {
                    label = "3";
                }
                publishTaskRequest.setLabel(label);
            }
            String inputPrice = taskPrice.getText().toString();
            // The price is validated only by its display text, while the amount sent comes from
            // the temp store.
            if (StringUtils.equals(inputPrice, "请输入悬赏金额") || StringUtils.isBlank(inputPrice)) {
                Tip.shortTip("请选择任务金额");
                return;
            }
            // The cast expects the stored value to be a Double, as written by the picker or by the
            // republish prefill.
            Double price = (Double) CustomApplication.getInstance().getTemp(TASK_PRICE_KEY);
            publishTaskRequest.setMoney(price);

            // The location counts as chosen when its text is non-empty and not the placeholder;
            // taskPoint is then expected to be set.
            if (!TextUtils.isEmpty(locationNow.getText().toString())
                    && !StringUtils.equals(locationNow.getText().toString(), "请选择位置")) {

                publishTaskRequest.setCoordname(locationNow.getText().toString());
                publishTaskRequest.setCoordx(taskPoint.getLatitude());
                publishTaskRequest.setCoordy(taskPoint.getLongitude());
                publishTaskRequest.setUserid(savedUserInfo.getUserId());

                publishTaskRequest.setImageList(imageDataList);
                publishTaskRequest.setTimeNow(new Date());
                publishTaskRequest.setWorry(1);

                // Number of uploaded images, 0 when none were uploaded.
                publishTaskRequest.setPicExist(imageDataList == null ? 0 : imageDataList.size());
                TaskManager.getInstance().publishTask(publishTaskRequest);
                // The button stays disabled after sending, and only a failed publish reply enables
                // it again.
                confirmPublish.setEnabled(false);
            } else {
                Tip.shortTip("请选择任务位置");
                return;
            }
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }

    }

    /**
     * Handles the publish reply. Success needs code "1000" and success "1"; otherwise the server
     * message is shown and reported, and the button is enabled again. On success, an Alipay
     * request is built with the stored price as total_fee and the reply's payOrderNo as the trade
     * number.
     */
    public void onEventMainThread(PublishTaskEvent event) {
        PublishTaskResponse publishTaskResponse = event.getEventData();
        if (publishTaskResponse == null) {
            new ReportCatchedExceptionEvent(new ShibeiException("没有收到发布任务请求的返回数据"), getActivity()).post();
        } else if (!event.getEventData().getCode().equals("1000")
                || !event.getEventData().getSuccess().equals("1")) {
            Tip.shortTip("发布失败" + event.getEventData().getMsg());
            confirmPublish.setEnabled(true);
            new ReportCatchedExceptionEvent(new ShibeiException(event.getEventData().getMsg()), getActivity()).post();
        } else {
            Tip.shortTip("订单创建成功,即将跳转支付宝");
            PayManager payManager = PayManager.getInstance();
            // The pay module must load through tryLoad before pay is called; if it does not load,
            // only a tip is shown.
            if (payManager.tryLoad()) {

                // Reads the same TASK_PRICE_KEY value that was sent in the publish request.
                Double price = CustomApplication.getInstance().getDoubleTemp(TASK_PRICE_KEY);
                AliPayRequest aliPayRequest = new AliPayRequest(getActivity());
                aliPayRequest.setTotal_fee(price);
                Tip.shortTip("开始支付,支付金额为" + price);
                aliPayRequest.setOut_trade_no(event.getEventData().getPayOrderNo());

                payManager.pay(aliPayRequest);

            } else {
                Tip.shortTip("支付宝模块加载失败.联系程序员哥哥");
            }
        }
    }

    /**
     * Routes the payment result. Success opens order management on the active-publish page and
     * finishes this activity; Failure opens the waiting-pay page and finishes; VerifyLater and any
     * other result only show a tip. A missing result is reported.
     */
    public void onEvent(AliPayResponseEvent aliPayResponseEvent) {

        if (aliPayResponseEvent.getEventData() == null) {
            new ReportCatchedExceptionEvent(
                    new ShibeiException("没有收到支付请求的返回数据,AlipayResponseEvent"),
                    getActivity()).post();
        } else {
            PayResult payResult = aliPayResponseEvent.getEventData().getPayResult();
            if (payResult.equals(PayResult.Success)) {
                Tip.shortTip("支付成功");
                OrderManageActivity_.intent(this).currentPage(OrderManageActivity.CurrentPage.ActivePublish).start();
                getActivity().finish();
            } else if (payResult.equals(PayResult.VerifyLater)) {
                Tip.shortTip("支付确认中");
            } else if (payResult.equals(PayResult.Failure)) {
                Tip.shortTip("支付失败");
                OrderManageActivity_.intent(this).currentPage(OrderManageActivity.CurrentPage.WaitingPay).start();
                getActivity().finish();
            } else {
                Tip.shortTip("支付错误，联系客服");
            }
        }
    }

    /**
     * Removing the price key means a later form cannot pick up this form's price from the temp
     * store.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CustomApplication.getInstance().removeTemp(TASK_PRICE_KEY);
    }

    /**
     * Starts the picture chooser through an implicit action with the camera shown. The lazily
     * created list is ready before the result returns under CHOOSE_TASK_IMAGE.
     */
    @Click(R.id.iv_fragment_publish_task_image_1)
    public void chooseTaskImage() {
        try {
            if (imageFileInfoArrayList == null) {
                imageFileInfoArrayList = new ArrayList<>();
            }
            Intent intent = new Intent();
            intent.setAction(IntentAction.START_PICTURE_CHOSE_ACTIVITY);
            intent.putExtra("select_count_mode", 0);
            intent.putExtra("show_camera", true);

            startActivityForResult(intent, CHOOSE_TASK_IMAGE);
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }

    /**
     * Scans linearly with equals and stops at the first match. An empty array gives false, a null
     * targetValue never matches, and a null element would throw NullPointerException.
     */
    public static boolean arrayContain(String[] arr, String targetValue) {
        boolean ret = false;
        for (String a : arr) {
            if (a.equals(targetValue)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chosen image is cropped into a cache file with a fresh UUID name. The aspect ratio
        // comes from the rect CropUtil computes for CROP_IMAGE_SCALE (2).
        if (requestCode == CHOOSE_TASK_IMAGE && data != null) {
            // Only the first selected path is cropped and uploaded.
            List<String> stringArrayListExtra = data.getStringArrayListExtra("select_result");
            String fileName = CustomApplication.getInstance().creatUUID() + ".jpg";
            File fileout = new File(getActivity().getCacheDir(), fileName);
            Uri output = Uri.fromFile(fileout);

            Uri source = Uri.fromFile(new File(stringArrayListExtra.get(0)));
            try {
                Rect maxCropRect = CropUtil.getMaxCropRect(stringArrayListExtra.get(0), BuildConfig.CROP_IMAGE_SCALE);
                // The crop activity reports back to this fragment with Crop.REQUEST_CROP, which
                // routes to handleCrop. A ShibeiException from CropUtil is shown as a long tip,
                // and no crop starts.
                Crop.of(source, output).withAspect(maxCropRect.width(), maxCropRect.height()).start(getActivity(), PublishTaskFragment.this);
            } catch (ShibeiException e) {
                e.printStackTrace();
                Tip.longTip(e.getMessage());
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        } else if (requestCode == CHOOSE_LOCATION) {
            L.d(TAG, "chose location  result_ok");
            // The map picker signals a chosen place with 200 rather than RESULT_OK.
            // RESULT_CANCELED finishes the activity, and other codes are ignored.
            if (resultCode == 200) {
                address = data.getStringExtra(MapActivity.ADDRESS_KEY);
                taskPoint = data.getExtras().getParcelable(MapActivity.TASK_POINT_KEY);
                L.d(TAG, "taskpoint:---" + taskPoint.toString());
                locationNow.setText(address);
                taskDescription.clearFocus();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                getActivity().finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * On RESULT_OK the cropped Uri is turned into a file path and uploaded in the background; a
     * crop error shows its message. Other result codes do nothing.
     */
    private void handleCrop(int resultCode, final Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            L.d(TAG, Crop.getOutput(result).toString());
            String path = PathUtil.getPath(getActivity(), Crop.getOutput(result));
            L.d(TAG, path);
            upload(new ImageFileInfo(path));
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(getActivity(), Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs off the main thread. The outcome arrives later as UploadFileSuccessEvent or
     * UploadFileFailureEvent.
     */
    @Background
    void upload(FileInfo imageFileInfo) {
        FileManager.getInstance().upload(imageFileInfo);
    }

    /**
     * Shows the failed file's id and url, and logs the event data as JSON. imageDataList and the
     * image views are left unchanged.
     */
    public void onEventMainThread(final UploadFileFailureEvent uploadFileFailureEvent) {
        Tip.shortTip(uploadFileFailureEvent.getEventData().getId() + "upload falure");
        Tip.longTip(uploadFileFailureEvent.getEventData().getUrl());
        L.d(getClass(), CustomApplication.getInstance().gson.toJson(uploadFileFailureEvent.getEventData()));
    }

    /**
     * Builds an ImageData from the uploaded url with size set to width divided by height; 1080 by
     * 540, for example, gives 2.0. If either side is 0 or less, 0.6 is used.
     */
    public void onEventMainThread(final UploadFileSuccessEvent uploadFileSuccessEvent) {
        Log.e(TAG, "uploadsuccess");
        if (imageDataList == null) {
            imageDataList = new ArrayList<>();
        }

        ImageFileInfo eventData = (ImageFileInfo) uploadFileSuccessEvent.getEventData();
        if (eventData != null) {
            ImageData imageData = new ImageData();
            imageData.setPicUrl(eventData.getUrl());

            int imagewidth = eventData.getWidth();
            int imageheight = eventData.getHeight();
            if (imagewidth > 0 && imageheight > 0) {
                imageData.setSize((double) eventData.getWidth() / eventData.getHeight());
            } else {
                imageData.setSize(0.6f);
            }
            // Clearing first keeps a single image, so a new upload replaces the previous one.
            imageDataList.clear();
            imageDataList.add(imageData);
            addImagePlus.setVisibility(View.GONE);
            addImageText.setVisibility(View.GONE);
            // The width-to-height ratio of 2 used in the display matches the crop scale mentioned
            // above.
            Picasso.with(getActivity()).load(eventData.getUrl())
                    .resize(ScreenKit.getScreenSizeX(), ScreenKit.getScreenSizeX() / 2)
                    .into(taskImage3);
        } else {
            new ReportCatchedExceptionEvent(new ShibeiException("没有收到上传图片的返回数据"), getActivity()).post();
        }
    }
}
