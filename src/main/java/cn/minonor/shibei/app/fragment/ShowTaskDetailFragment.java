/*
 * Shows one task's detail: the poster's profile, the task's time, price, description, location and
 * first picture, a map marked at the task's point, and a help button whose state depends on who
 * holds the task. The TaskDetail comes from the application's temporary store under the dataKey
 * argument. init fills the views, then starts an asynchronous reverse-geocode query whose
 * callback, onRegeocodeSearched, centers the map and moves the marker. Pressing the enabled button
 * checks login and a bound phone before calling acceptTask, and onEvent turns the AcceptTaskEvent
 * reply into a message and the button's enabled state. The MapView follows this fragment's create,
 * resume, pause and destroy callbacks.
 */
package cn.minonor.shibei.app.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.ShibeiApplication;
import cn.minonor.shibei.app.Utils.DateUtils;
import cn.minonor.shibei.app.activity.CommonActivity_;
import cn.minonor.shibei.app.activity.LoginActivity_;
import cn.minonor.shibei.app.data.handler.task.TaskManager;
import cn.minonor.shibei.app.data.handler.task.event.AcceptTaskEvent;
import cn.minonor.shibei.app.map.AMapUtil;
import cn.minonor.shibei.app.map.ToastUtil;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.error.ReportCatchedExceptionEvent;
import cn.minonor.shibei.core.util.ScreenKit;
import cn.minonor.shibei.core.util.Tip;
import cn.minonor.shibei.data.entity.AcceptTaskResponse;
import cn.minonor.shibei.data.entity.PicListDetail;
import cn.minonor.shibei.data.entity.TaskDetail;
import cn.minonor.shibei.data.entity.UserDetail;
import cn.minonor.shibei.data.entity.UserInfo;
import cn.minonor.shibei.ui.fragment.ShiBeiFragment;

import com.ShibeiException;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EFragment(R.layout.item_show_task_detail)
public class ShowTaskDetailFragment extends ShiBeiFragment implements GeocodeSearch.OnGeocodeSearchListener {
    @ViewById(R.id.show_task_detail_task_price)
    TextView taskPrice;

    @ViewById(R.id.show_task_detail_user_name)
    TextView userName;

    @ViewById(R.id.show_task_detail_user_age)
    TextView userAge;

    @ViewById(R.id.show_task_detail_time_range)
    TextView taskTimeRange;

    @ViewById(R.id.show_task_detail_time_ago)
    TextView taskTimeAgo;

    @ViewById(R.id.show_task_detail_share_count)
    TextView shareCount;

    @ViewById(R.id.show_task_detail_location_text)
    TextView taskLocation;

    @ViewById(R.id.show_task_detail_description)
    TextView taskDesc;

    @ViewById(R.id.show_task_detail_user_profession)
    TextView userProfession;

    @ViewById(R.id.show_task_detail_user_photo)
    CircleImageView userPhoto;

    @ViewById(R.id.show_task_detail_user_sex_image)
    ImageView userSexImage;

    @ViewById(R.id.ll_show_task_detail_task_image)
    ImageView taskImage;

    @ViewById(R.id.show_task_detail_button_i_want_help)
    Button iWantHelp;

    @ViewById(R.id.show_task_detail_map_view)
    com.amap.api.maps.MapView mapView;
    /**
     * Indexed directly by the user's sex value, so only 0 and 1 work; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] sexImageArray = new int[]{R.mipmap.sex_boy, R.mipmap.sex_girl};

    @FragmentArg
    String dataKey;
    Bundle savedInstanceState;

    private AMap aMap;
    private Marker regeoMarker;
    private GeocodeSearch geocoderSearch;
    private LatLonPoint latLonPoint;
    private String addressName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // kept before the views are ready, when init hands it to the map
        this.savedInstanceState = savedInstanceState;
    }

    @AfterViews
    public void init() {
        //视图就绪后执行mapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(savedInstanceState);
        // The map and its red marker are created once; the 0.5 anchors center the marker icon on
        // its point, and the marker gets a position only when a geocode result arrives.
        if (aMap == null) {
            aMap = mapView.getMap();

            regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
         }//初始化地图控制器对象
        // A new search object is made on each init with this fragment as its listener, so every
        // getAddress call reports back to onRegeocodeSearched here.
        geocoderSearch = new GeocodeSearch(getActivity());
        geocoderSearch.setOnGeocodeSearchListener(this);

        // The detail is read from the application store, not from the arguments, so it must be
        // stored there under dataKey before the views are bound.
        TaskDetail taskDetail = (TaskDetail) ShibeiApplication.getInstance().getTemp(dataKey);

        UserDetail userDetail = taskDetail.getUser();

        // 加载用户的头像,假如是""的话,就不加载
        if (!TextUtils.isEmpty(userDetail.getHeadIcon().trim())) {
            Picasso.with(getActivity()).load(userDetail.getHeadIcon()).into(userPhoto);
        }
        userName.setText(userDetail.getNickName());

        userSexImage.setImageResource(sexImageArray[userDetail.getSex()]);

        // The age is joined with an empty string so setText gets text; an int passed to setText
        // would be read as a resource id.
        userAge.setText(DateUtils.getAge(userDetail.getBirthDay()) + "");

        userProfession.setText(userDetail.getProfession());

        // The start shows characters 5 to 15 of its formatted string and the finish characters 11
        // to 15, so both formatted strings must be at least 16 characters long or substring
        // throws.
        taskTimeRange.setText(DateUtils.format(taskDetail.getStarttime()).substring(5, 16) + "~" + DateUtils.format(taskDetail.getFinishtime()).substring(11, 16));
        taskPrice.setText("¥ " + taskDetail.getMoney());
        taskDesc.setText(taskDetail.getNews());
        taskLocation.setText(taskDetail.getCoordname());
        shareCount.setText(taskDetail.getShare() + "");
        // Everything from character 11 of the formatted publish time is shown after the label.
        taskTimeAgo.setText("发布于: " + DateUtils.format(taskDetail.getTimeNow()).substring(11));

        double coordx = taskDetail.getCoordx();
        double coordy = taskDetail.getCoordy();
        // The x coordinate becomes the latitude and y the longitude of the point.
        latLonPoint = new LatLonPoint(coordx, coordy);
        getAddress(latLonPoint);

        List<PicListDetail> picList = taskDetail.getPicList();
        // Only the first picture is loaded, and only when its URL is not blank; it is resized to
        // the screen width by half that width.
        if (picList != null && picList.size()>0 && StringUtils.isNotBlank(picList.get(0).getPicUrl()))
        {
            //noinspection SuspiciousNameCombination
            Picasso.with(getActivity()).load(picList.get(0).getPicUrl()).resize(ScreenKit.getScreenSizeX(), ScreenKit.getScreenSizeX()/2).into(taskImage);
        }

        // Any exception while reading the saved user or the task's accepting user is reported as
        // an event instead of crashing, and the button is then left without a click listener.
        try {

            final UserInfo savedUserInfo = CustomApplication.getInstance().getUserInfo();


            // A nonzero tag leads to the task's accepting user being compared; the button is
            // disabled with one of three labels: the viewer posted it, the viewer already accepted
            // it, or someone else has it.
            if (taskDetail.getTag() != 0) {
                if (taskDetail.getUserid() == savedUserInfo.getUserId()) {
                    //自己不允许接自己的任务
                    iWantHelp.setText("我发布的");
                    iWantHelp.setEnabled(false);
                } else if (taskDetail.getAcceptUser().getUserId() == savedUserInfo.getUserId()) {
                    //自己已经抢了这个任务
                    iWantHelp.setText("已接过了");
                    iWantHelp.setEnabled(false);
                } else {
                    //任务已被别人抢了
                    iWantHelp.setText("已被抢了");
                    iWantHelp.setEnabled(false);
                }
            } else {
                iWantHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Login is checked at click time, not when the view was built; confirming
                        // opens the login screen and finishes the current activity.
                        if (!ShibeiApplication.getInstance().isLogined()) {
                            new AlertDialog.Builder(getActivity()).setCancelable(true).setTitle("未登录").setMessage("现在去登录?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LoginActivity_.intent(getActivity()).start();
                                    getActivity().finish();
                                }
                            }).setNegativeButton("取消", null).create().show();
                        } else if (StringUtils.isBlank(savedUserInfo.getPhone())) {
                            showBindPhoneDialog();
                        } else {
                            // The button is disabled at once so the request is not sent twice;
                            // onEvent enables it again only when the reply fails or is missing.
                            TaskManager.getInstance().acceptTask(savedUserInfo.getUserId(),taskDetail.getNewsId());
                            iWantHelp.setEnabled(false);
                        }
                    }
                });
            }

        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }

    private void showBindPhoneDialog() {
        new AlertDialog.Builder(getActivity()).setCancelable(true).setTitle("未绑定手机号").setMessage("由于任务存在相互联系的需求,要求绑定手机号,现在去绑定吗?").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 先创建这个fragment
                String fragmentKey = CustomApplication.getInstance().creatUUID();
                // The fragment object is kept in the application store under a fresh UUID, and
                // only that key travels in the intent to the host activity.
                CustomApplication.getInstance().putTemp(fragmentKey, BindPhoneFragment_.builder().build());

                CommonActivity_.intent(getActivity()).toolBarTitle("验证手机").fragmentKey(fragmentKey).start();
            }
        }).create().show();
    }

    public void onEvent(AcceptTaskEvent event) {
        AcceptTaskResponse eventData = event.getEventData();

        if (eventData != null) {
            // Success needs both code "1000" and success "1"; any other pair shows the server's
            // message and enables the button for another try.
            if (eventData.getCode().equals("1000") && eventData.getSuccess().equals("1")) {
                Tip.shortTip("成功接下任务,快行动起来吧");
                iWantHelp.setEnabled(false);
            } else {
                Tip.shortTip("失败了" + eventData.getMsg());
                iWantHelp.setEnabled(true);
            }
        } else {
            // A missing reply is both reported as an exception event and shown to the user, and
            // the button is enabled again for a retry.
            new ReportCatchedExceptionEvent(new ShibeiException("没有收到请求接受任务的返回数据"), getActivity()).post();
            Tip.shortTip("没有收到请求接受任务的返回数据");
            iWantHelp.setEnabled(true);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        //在fragment执行onResume时执行mapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在fragment执行onPause时执行mapView.onPause ()，实现地图生命周期管理
        mapView.onPause();
     }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在fragment执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }
    /**
     * 响应逆地理编码
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        // Nothing is returned here; the result arrives later in onRegeocodeSearched, the listener
        // set in init.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }
    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only code 0 with a formatted address changes the map: the camera animates to the task
        // point at zoom 15 and the marker moves there. Codes 27 and 32 get their own messages, and
        // any other code is shown in the toast text.
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                addressName = result.getRegeocodeAddress().getFormatAddress()
                        + "附近";
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        AMapUtil.convertToLatLng(latLonPoint), 15));
                regeoMarker.setPosition(AMapUtil.convertToLatLng(latLonPoint));
             } else {
                ToastUtil.show(getActivity(), "对不起,没有搜索到相关数据");
            }
        } else if (rCode == 27) {
            ToastUtil.show(getActivity(), "搜索失败,请检查网络链接");
        } else if (rCode == 32) {
            ToastUtil.show(getActivity(), "key验证无效");
        } else {
            ToastUtil.show(getActivity(), "未知错误,请稍后重试!错误码为" + rCode);
        }
    }
    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

 }
