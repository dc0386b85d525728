/*
 * Lists the signed-in user's published tasks that still await payment, with pull-to-refresh,
 * paging on scroll, and pay and cancel buttons per row. requestData asks TaskManager for a page
 * and passes the mode (refresh or load-more). The reply reaches onEvent as a
 * SelectPublishTaskEvent. onEvent keeps only tag -1 rows and updates pageIndex and hasMoreData. It
 * then shows or hides the empty view and redraws the adapter. hasRequest and isFirstScrollToMe let
 * the parent's scrollToMe call arrive before the views exist. loadingMore keeps a second load-more
 * from starting while one is pending. Each row picks its holder from the task's picExist value.
 */
package cn.minonor.shibei.app.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.ShibeiApplication;
import cn.minonor.shibei.app.Utils.DateUtils;
import cn.minonor.shibei.app.data.handler.task.TaskManager;
import cn.minonor.shibei.app.data.handler.task.event.SelectPublishTaskEvent;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.business.pay.alipay.AliPayRequest;
import cn.minonor.shibei.core.event.error.ReportCatchedExceptionEvent;
import cn.minonor.shibei.core.third.PayManager;
import cn.minonor.shibei.core.util.L;
import cn.minonor.shibei.core.util.Tip;
import cn.minonor.shibei.data.entity.PicListDetail;
import cn.minonor.shibei.data.entity.SelectPublishTagResponse;
import cn.minonor.shibei.data.entity.TaskDetail;
import cn.minonor.shibei.data.entity.UserInfo;
import cn.minonor.shibei.ui.fragment.ShiBeiFragment;

import com.ShibeiException;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

// 待付款 的任务Fragment
@EFragment(R.layout.fragment_my_waing_pay_fragment)
public class MyWaitingPayFragment extends ShiBeiFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Log tag used by setRefreshing.
     */
    private static final String TAG = "MyWaitingPayFragment";
    // 设置是否有更多数据可以获取
    boolean hasMoreData = true;
    // a load-more request is on its way, so stopping at the last row again asks for nothing
    boolean loadingMore = false;
    // 下拉刷新
    static final int isTopRefresh = 1;
    // 上拉加载
    static final int isDownLoadMore = 2;

    /**
     * 待付款任务列表
     */
    @ViewById(R.id.fragment_my_waiting_pay_recycler_view)
    RecyclerView recyclerView;

    /**
     * 没有数据的时候显示的View
     */
    @ViewById(R.id.empty_content_stub_view)
    View emptyStub;
    /**
     * 下拉刷新控件
     */
    @ViewById(R.id.fragment_my_waiting_pay_swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    long startRefreshTime;

    /**
     * 当前定位
     */
    private AMapLocation lastKnownLocation;

    /**
     * 默认 纬度
     */
    double latitude = 30.0;

    /**
     * 默认 经度
     */
    double longitude = 120.0;

    /**
     * Only rows with tag -1 are kept. Created once, it survives view recreation and backs every
     * adapter call.
     */
    List<TaskDetail> notPayTaskList;
    private UserInfo savedUserInfo;
    private MyAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Updated in onScrolled and checked when scrolling stops, to detect that the last row is on
     * screen.
     */
    private int lastVisibleItemPosition;
    /**
     * Page to ask for on the next load-more. A refresh resets it to 2, and each full load-more
     * page adds one. Example: a refresh returns 10 rows, so pageIndex is 2. A load-more then
     * returns 10, so it becomes 3. A later reply of 7 leaves it at 3 and ends paging.
     */
    int pageIndex = 1;
    /**
     * Icons indexed by the task label minus one.
     */
    int[] tagImageArray = new int[]{R.mipmap.my_run,R.mipmap.my_study,R.mipmap.my_expert};

    /**
     * Set by requestData and not reset anywhere here, so scrollToMe triggers at most one automatic
     * load.
     */
    boolean hasRequest = false;

    /**
     * Records a scrollToMe call that came before the views were bound. init sends the delayed
     * request.
     */
    boolean isFirstScrollToMe = false;

    /**
     * Called by the parent pager when this page is shown. A request waits for the views because
     * requestData needs the user info that init reads.
     */
    public void scrollToMe(){

        if(recyclerView == null){
            // 视图尚未初始化，初始化完成后再请求数据
            isFirstScrollToMe = true;
        }else if(!hasRequest){
            // 没有请求才请求数据
            requestData(isTopRefresh);
        }

    }

    Handler handler = new Handler();
    /**
     * AndroidAnnotations runs this on the UI thread, so callers on any thread may use it.
     */
    @UiThread
    public void setRefreshing(boolean refreshing){
        swipeRefreshLayout.setRefreshing(refreshing);
        L.d(TAG, "invkke =" + refreshing);
    }

    @AfterViews
    public void init(){
        swipeRefreshLayout.setColorSchemeResources(R.color.my_publish_task_button_green);
        // a new view gets its own adapter; the rows are kept
        if(recyclerView.getAdapter() == null){
            if(notPayTaskList == null){
                notPayTaskList = new ArrayList<TaskDetail>();
            }
            // May be null. The null access below is then caught, and the default coordinates stay.
            lastKnownLocation = ShibeiApplication.getInstance().getaMapLocationClient().getLastKnownLocation();
            try{
                latitude = lastKnownLocation.getLatitude();
                longitude = lastKnownLocation.getLongitude();
            }catch (Exception e){
                e.printStackTrace();
            }
            adapter = new MyAdapter();
            // Row ids come from getNewsId, so each task needs a distinct id.
            adapter.setHasStableIds(true);
            linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager( linearLayoutManager);
            recyclerView.setAdapter(adapter);

            swipeRefreshLayout.setOnRefreshListener(this);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Example: with 10 rows, the last visible index 9 gives 9 + 1 == 10, so page
                    // loading starts once scrolling comes to rest there.
                    if(newState == RecyclerView.SCROLL_STATE_IDLE // 停止滚动
                            && lastVisibleItemPosition + 1 == adapter.getItemCount() // 最后一项可见
                            &&  hasMoreData && !loadingMore){
                                loadingMore = true;
                                requestData(isDownLoadMore);
                            }

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Stored here because onScrollStateChanged does not give positions.
                    lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                }
            });

        }

        // Read before the delayed request below, since requestData uses this user's id.
        savedUserInfo = CustomApplication.getInstance().getUserInfo();

        // Sends the request that scrollToMe put off until the views existed.
        if(isFirstScrollToMe){
            requestData(isTopRefresh);
            isFirstScrollToMe = false;
        }

    }

    /**
     * isTopRefreshParam is isTopRefresh (1) or isDownLoadMore (2).
     */
    public void requestData(int isTopRefreshParam){
        try{
            // Set before the call so scrollToMe sends no second request, even when this attempt
            // throws.
            hasRequest = true;
            // The spinner turns off in onEvent once a reply is handled.
            setRefreshing(true);
            // The mode is passed along so onEvent can tell a refresh reply from a load-more reply
            // through getArg1. A refresh asks for page 1.
            TaskManager.getInstance().selectPublishTag(savedUserInfo.getUserId(),isTopRefreshParam == isTopRefresh ? 1 : pageIndex,"-1",isTopRefreshParam);
        }catch (Exception e){
            // Failures here, such as missing user info, are reported instead of thrown.
            new ReportCatchedExceptionEvent(e,getActivity()).post();
        }
    }


    /**
     * Runs on the UI thread through AndroidAnnotations, like setRefreshing.
     */
    @UiThread
    void setHasContent(boolean hasContent){
        if(hasContent){
            emptyStub.setVisibility(View.GONE);
        }else{
            emptyStub.setVisibility(View.VISIBLE);
        }
    }


    public void onEvent(SelectPublishTaskEvent event){
        // arg3 is set only on the replies to the published-task lists
        if (event.getArg3() != 0) return;
        // Cleared before the reply is checked, so even a failed reply allows the next load-more.
        if (event.getArg1() == isDownLoadMore) {
            loadingMore = false;
        }
        try {
            SelectPublishTagResponse eventdata = event.getEventData();
            if(eventdata != null){
                if(eventdata.getCode().equals("1000") && eventdata.getSuccess().equals("1")){
                    // 正确响应
                    List<TaskDetail> data = eventdata.getData();
                    if(data != null && data.size() > 0){
                        // A refresh replaces the list with only the rows whose tag is -1, and
                        // the next load asks for page 2 if page 1 was full.
                        if(event.getArg1() == isTopRefresh){
                            // 下拉刷新时清空旧数据
                            notPayTaskList.clear();
                            for (TaskDetail taskDetail : data) {
                                // 添加未付款的数据
                                if(taskDetail.getTag() == -1){
                                    notPayTaskList.add(taskDetail);
                                }
                            }
                            // Page 1 was just loaded, so the next load-more asks for page 2.
                            pageIndex = 2;
                            // Counted on the raw page, not on the filtered rows. Example: 10 rows
                            // with 3 tagged -1 puts 3 rows on screen but still allows more
                            // loading.
                            hasMoreData = data.size() == 10;

                        }else if(event.getArg1() == isDownLoadMore){

                            // 加载更多时的处理，添加之前检查是否存在
                            for (TaskDetail taskDetail: data) {

                                // contains relies on TaskDetail.equals to skip rows already
                                // listed, for example after the server's pages shift.
                                if(!notPayTaskList.contains(taskDetail) && taskDetail.getTag() == -1){
                                    // 如果数据还没有添加添加数据
                                    notPayTaskList.add(taskDetail);
                                }
                            }
                            // 返回满一页时认为还有更多数据
                            if(data.size() == 10){
                                pageIndex ++;
                                hasMoreData = true;
                            }else{
                                hasMoreData = false;
                            }

                        }

                        setHasContent(true);

                        adapter.notifyDataSetChanged();
                    }else if(event.getArg1() == isTopRefresh){
                        // An empty refresh empties the list and shows the empty view.
                        notPayTaskList.clear();
                        adapter.notifyDataSetChanged();
                        setHasContent(false);
                    }else{
                        // An empty load-more page keeps the rows and ends paging.
                        hasMoreData = false;
                    }
                }else{
                    // Shows the server's message for a reply with a failing code or success flag.
                    Tip.shortTip(eventdata.getMsg());
                }
            }else{
                // A missing reply is reported as an error, and the list stays as it was.
                new ReportCatchedExceptionEvent(new ShibeiException("没有收到服务器返回的获取未付款信息的返回数据"),getActivity()).post();
            }
            // Stops the spinner for every reply that reaches here.
            setRefreshing(false);
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e,getActivity()).post();
        }
    }
    /**
     * Pull-to-refresh always asks for page 1 again.
     */
    @Override
    public void onRefresh() {
        // 下拉刷新发布任务
        requestData(isTopRefresh);
    }

    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        @Override
        public long getItemId(int position) {

            // Feeds the stable ids enabled in init, so RecyclerView can match rows across
            // notifyDataSetChanged.
            return notPayTaskList.get(position).getNewsId();

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder viewHolder;
            // The view type is picExist. Type 0 gets the plain holder and any other value gets
            // HasImageViewHolder. Both inflate the same layout and differ only in bindImage.
            if(viewType == 0){
                //没有图片的情况下
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_not_pay,parent,false);
                viewHolder = new MyViewHolder(view);

            }else{
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_not_pay,parent,false);
                viewHolder = new HasImageViewHolder(view);
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.bindData(notPayTaskList.get(position));
        }

        @Override
        public int getItemCount() {
            return notPayTaskList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Passed on to onCreateViewHolder as viewType.
            return notPayTaskList.get(position).getPicExist();
        }
    }


    /**
     * Used for rows whose picExist is non-zero. It shows the task's own first picture.
     */
    private class HasImageViewHolder extends MyViewHolder{

        public HasImageViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void bindImage(TaskDetail taskDetail) {
            // A blank URL or an empty list leaves the placeholder.
            taskImage.setImageResource(R.mipmap.placeholerimage);
            List<PicListDetail> picList = taskDetail.getPicList();
            if(picList != null && picList.size() > 0){
                // Only the first picture is shown.
                String url = picList.get(0).getPicUrl();
                if(StringUtils.isNotBlank(url)){
                    // Picasso shows the placeholder while loading and the error image if the load
                    // fails.
                    Picasso.with(getActivity()).load(url).placeholder(R.mipmap.placeholerimage).error(R.mipmap.errorimage).into(taskImage);
                }
            }
        }
    }


    /**
     * 当前适配器中使用的ViewHolder
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * 任务的大图片
         */
        ImageView taskImage;

        /**
         * 发布用户的头像
         */
        CircleImageView userPhoto;

        /**
         * 任务分类的图片
         */
        CircleImageView taskTag;
        /**
         * 任务描述
         */
        TextView taskDesc;
        /**
         * 任务规定的起止时间
         */
        TextView taskTimeRange;

        /**
         * 当前位置与任务地点位置之间的距离
         * 以及任务实际开始时间
         */
        TextView taskDistance;

        /**
         * 任务价格
         */
        TextView taskPrice;

        /**
         * Pay and cancel actions for this row. Their listeners are replaced on every bind.
         */
        Button payTaskNow;
        Button cancelTaskNow;

        public MyViewHolder(View itemView) {
            super(itemView);
            taskImage = (ImageView) itemView.findViewById(R.id.item_not_pay_task_big_image);
            userPhoto = (CircleImageView) itemView.findViewById(R.id.item_not_pay_task_user_photo);
            taskTag = (CircleImageView) itemView.findViewById(R.id.item_not_pay_task_category);
            taskDesc = (TextView) itemView.findViewById(R.id.item_not_pay_task_description);
            taskTimeRange = (TextView) itemView.findViewById(R.id.item_not_pay_task_time_range);
            taskDistance = (TextView) itemView.findViewById(R.id.item_not_pay_task_distance_and_time_ago);
            taskPrice = (TextView) itemView.findViewById(R.id.item_not_pay_task_price);
            payTaskNow = (Button) itemView.findViewById(R.id.item_not_pay_btn_pay_task_now);
            cancelTaskNow = (Button) itemView.findViewById(R.id.item_not_pay_btn_cancel_task_now);
        }

        /**
         * 将数据绑定到对应的View上面
         *
         * @param taskDetail
         */
        public void bindData(final TaskDetail  taskDetail) {

            // 任务描述
            taskDesc.setText(taskDetail.getNews());

            // 任务时间
            taskTimeRange.setText(DateUtils.format(taskDetail.getStarttime()).substring(5,16) + "~" + DateUtils.format(taskDetail.getFinishtime()).substring(5,16));

            // 计算任务地点与当前位置之间的直线距离并显示出来
            if(lastKnownLocation != null){
                // Straight-line distance in metres between the task point (coordx, coordy) and the
                // last known device location.
                LatLng currentLatLng = new LatLng(taskDetail.getCoordx(),taskDetail.getCoordy());
                LatLng destinationLatLng = new LatLng(lastKnownLocation.getLatitude(),lastKnownLocation.getLongitude());
                float distance = AMapUtils.calculateLineDistance(currentLatLng,destinationLatLng);
                // The pattern "#" drops decimals, e.g. 1234.6 shows as 1235.
                DecimalFormat decimalFormat = new DecimalFormat("#");
                String distanceString = decimalFormat.format(distance);
                taskDistance.setText("约" +String.valueOf(distanceString+"m"+ "/" + DateUtils.format(taskDetail.getTimeNow()).substring(5,16)));
            }else{
                taskDistance.setText("?m/" + DateUtils.format(taskDetail.getTimeNow()).substring(5,16));
            }
            // 任务价格
            taskPrice.setText( "¥ "+taskDetail.getMoney());
            // 任务图标
            String tag = taskDetail.getLabel();
            // A non-numeric label sets no icon.
            if(NumberUtils.isNumber(tag)){
                // Label "1" maps to index 0 and "2" to index 1. Anything of 3 or more is clamped
                // to index 2, e.g. "5" uses the third icon, and anything below 1 to index 0.
                taskTag.setImageResource(tagImageArray[NumberUtils.toInt(tag) -1 <= 2 ? Math.max(NumberUtils.toInt(tag) -1, 0) : 2 ]);
            }

            // 任务人员头像
            String headImage = taskDetail.getUser().getHeadIcon();

            // Falls back to the default avatar when the head icon URL is blank.
            if(StringUtils.isNotBlank(headImage)){
                Picasso.with(getActivity()).load(headImage).into(userPhoto);
            }else{
                userPhoto.setImageResource(R.mipmap.default_touxiang);
            }

            // Starts an Alipay payment using the row's order number and money.
            payTaskNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 唤起支付宝支付
                    PayManager payManager =  PayManager.getInstance();
                    AliPayRequest aliPayRequest = new AliPayRequest(getActivity());
                    aliPayRequest.setOut_trade_no(taskDetail.getPayorderno());
                    aliPayRequest.setTotal_fee(taskDetail.getMoney());
                    payManager.pay(aliPayRequest);
                }
            });

            cancelTaskNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // Only sends the cancel request by task id. The list is not changed here.
                     TaskManager.getInstance().cancelTask(taskDetail.getNewsId());
                }
            });

            // Called last so the subclass's bindImage can replace the picture logic.
            bindImage(taskDetail);
        }

        /**
         * Rows without a picture show an image from taskRandomImageUrl chosen by label, clamped to
         * index 0..2 like the tag icon. HasImageViewHolder overrides this.
         */
        public void bindImage(TaskDetail taskDetail) {

            // toInt returns 0 for a non-numeric label, so index 0 is used. Example: "3" gives
            // index 2, and "7" gives 6, clamped to 2 below.
            int imageIndex = Math.max(NumberUtils.toInt(taskDetail.getLabel()) -1, 0);

             Picasso.with(getActivity()).load(ShibeiApplication.getInstance().taskRandomImageUrl[imageIndex <= 2 ? imageIndex:2]).into(taskImage);
        }

    }

}
