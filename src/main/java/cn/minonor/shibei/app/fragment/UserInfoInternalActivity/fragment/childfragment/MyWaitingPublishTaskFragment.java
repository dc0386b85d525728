/*
 * Shows one page of the signed-in user's tasks, either those they published or those they
 * accepted, as a pull-to-refresh list that fetches more rows when scrolled to the end. requestData
 * asks TaskManager for a page, tagged with myPosition and a refresh-or-load-more flag. The
 * matching onEvent handler then replaces or extends currentTaskData, moves pageIndex and
 * hasMoreData, and notifies the adapter. MyAdapter turns each TaskDetail into a MyViewHolder or
 * HasImageViewHolder, whose buttons start task actions through TaskManager, or start dialing,
 * republishing or payment. Results of those actions come back as further events that show a tip
 * and reload the list from page 1.
 */
package cn.minonor.shibei.app.fragment.UserInfoInternalActivity.fragment.childfragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minonor.shibei.app.PublishTask.PublishTaskActivity_;
import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.ShibeiApplication;
import cn.minonor.shibei.app.Utils.DateUtils;
import cn.minonor.shibei.app.data.handler.recyclerviewclickevent.ConnectToTaEvent;
import cn.minonor.shibei.app.data.handler.task.TaskManager;
import cn.minonor.shibei.app.data.handler.task.event.AcceptUserFinishEvent;
import cn.minonor.shibei.app.data.handler.task.event.CancelAppealEvent;
import cn.minonor.shibei.app.data.handler.task.event.CancelTaskEvent;
import cn.minonor.shibei.app.data.handler.task.event.FinishTaskEvent;
import cn.minonor.shibei.app.data.handler.task.event.SelectAcceptTagEvent;
import cn.minonor.shibei.app.data.handler.task.event.SelectPublishTaskEvent;
import cn.minonor.shibei.app.data.handler.task.event.TaskAppealEvent;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.business.pay.alipay.AliPayRequest;
import cn.minonor.shibei.core.event.error.ReportCatchedExceptionEvent;
import cn.minonor.shibei.core.oss.OssUtil;
import cn.minonor.shibei.core.third.PayManager;
import cn.minonor.shibei.core.util.Tip;
import cn.minonor.shibei.data.entity.AcceptUserFinishResponse;
import cn.minonor.shibei.data.entity.CancelAppealResponse;
import cn.minonor.shibei.data.entity.CancelTaskResponse;
import cn.minonor.shibei.data.entity.FinishTaskResponse;
import cn.minonor.shibei.data.entity.PicListDetail;
import cn.minonor.shibei.data.entity.SelectAcceptTagResponse;
import cn.minonor.shibei.data.entity.SelectPublishTagResponse;
import cn.minonor.shibei.data.entity.TaskAppealResponse;
import cn.minonor.shibei.data.entity.TaskDetail;
import cn.minonor.shibei.data.entity.UserDetail;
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
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * isPublish picks which list this instance shows and which request and result event it uses;
 * myPosition must equal arg1 of a result event for this instance to apply it.
 */
@EFragment(R.layout.fragment_my_waiting_publish_task)
public class MyWaitingPublishTaskFragment extends ShiBeiFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static String PUBLISH_ACTIVE_TASKS = "0,1,3,5";
    public static String PUBLISH_HISTORY_TASKS = "2,4";
    public static String RESPONSER_ACTIVE_TASKS = "1,3,5";
    public static String RESPONSE_HISTORY_TASKS = "2,4";
    /**
     * Passed to TaskManager as dataSizeChangeWay and compared with arg3 of each result event, so a
     * reply can be told apart as a top refresh or a load-more.
     */
    static final int isTopRefresh = 1;
    static final int isDownLoadMore = 2;
    /**
     * Indexed by the task label clamped to 1..3, minus one, so the order of the three icons
     * follows label values 1, 2 and 3.
     */
    static int[] tagImageResource = new int[]{R.mipmap.my_run, R.mipmap.my_study, R.mipmap.my_expert};
    @ViewById(R.id.my_waiting_publish_task_swiperefresh_ll)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.my_waiting_publish_task_recycler_view)
    RecyclerView recyclerView;
    @ViewById(R.id.empty_content_stub_view)
    View emptyViewStub;
    /**
     * Set by requestData and never cleared in this class, so scrollToMe starts a load only the
     * first time it finds the views ready; later loads come from the pull gesture, scrolling to
     * the end or refreshData.
     */
    boolean hasRequest = false;
    @FragmentArg
    boolean isPublish;
    @FragmentArg
    int myPosition;
    MyAdapter adapter;
    long startRefreshTime;
    /**
     * Next page number to ask for on load-more, counting from 1; a successful non-empty refresh
     * sets it to 2 and each full load-more page adds one.
     */
    int pageIndex = 1;
    /**
     * Defaults that stay in place when no last known location can be read in initRecyclerView.
     */
    double latitude = 30;
    double longitude = 120;
    /**
     * Becomes false once a page returns fewer than 10 rows or none, which stops scroll-triggered
     * loads until a non-empty refresh sets it again.
     */
    boolean hasMoreData = true;
    // a load-more request is on its way, so stopping at the last row again asks for nothing
    boolean loadingMore = false;
    /**
     * Records a scrollToMe call that came before the views existed, so initRecyclerView can run
     * the first load once setup is done.
     */
    boolean isFirstScrollToMe = false;
    Handler handler = new Handler();
    /**
     * Updated on every scroll in onScrolled and read when scrolling stops, to tell whether the
     * last row is on screen.
     */
    private int lastVisibleItemPosition;
    private LinearLayoutManager linearLayoutManager;
    private AMapLocation lastKnownLocation;
    /**
     * Backing list of MyAdapter; every change to it is followed by notifyDataSetChanged.
     */
    ArrayList<TaskDetail> currentTaskData;

    public MyWaitingPublishTaskFragment() {
    }


    /**
     * Before the views are bound only the flag is set and initRecyclerView makes the request;
     * after that it loads page 1 unless some request has already been made.
     */
    public void scrollToMe() {
        if (recyclerView == null) {
            isFirstScrollToMe = true;
        } else if (!hasRequest) {
            requestData(isTopRefresh);
        }
    }

    /**
     * AndroidAnnotations runs this on the UI thread, so event handlers can call it whatever thread
     * they run on.
     */
    @UiThread
    public void setRefreshing(boolean isRefreshing) {
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }

    /**
     * Shows the empty-content view only when there are no rows; called after each non-empty result
     * and each empty top refresh.
     */
    @UiThread
    void setHasContent(boolean hasContent) {
        if (hasContent) {
            emptyViewStub.setVisibility(View.GONE);
        } else {
            emptyViewStub.setVisibility(View.VISIBLE);
        }
    }

    @AfterViews
    void initRecyclerView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.my_publish_task_button_green);
        // Setup runs for each new view; the list is created once per fragment instance.
        if (recyclerView.getAdapter() == null) {
            if (currentTaskData == null)
                currentTaskData = new ArrayList<>();
            // With no location fix this may be null; the getters then throw, the catch reports it,
            // and the default coordinates stay while holders show "?m" for distance.
            lastKnownLocation = ShibeiApplication.getInstance().getaMapLocationClient().getLastKnownLocation();
            try {
                latitude = lastKnownLocation.getLatitude();
                longitude = lastKnownLocation.getLongitude();
            } catch (Exception e) {
                e.printStackTrace();
                new ReportCatchedExceptionEvent(e, getActivity()).post();
            }
            adapter = new MyAdapter();
            // Item ids come from each task's newsId through getItemId, so two rows with the same
            // newsId would share an id.
            adapter.setHasStableIds(true);
            linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setPadding(0, 0, 0, 10);
            recyclerView.setAdapter(adapter);
            swipeRefreshLayout.setOnRefreshListener(this);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Example: with 10 rows, stopping with row 9 as the last visible one gives 9 +
                    // 1 == 10 and asks for pageIndex, unless no more data is expected or a load is
                    // already running.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisibleItemPosition + 1 == adapter.getItemCount() && hasMoreData && !loadingMore) {
                        // Set before the request goes out so further idle states at the bottom do
                        // nothing until the matching result clears it.
                        loadingMore = true;
                        requestData(isDownLoadMore);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                }
            });
            // Runs the load deferred by scrollToMe, then clears the flag so re-creating the view
            // does not load again.
            if (isFirstScrollToMe) {
                requestData(isTopRefresh);
                isFirstScrollToMe = false;
            }
        }
    }

    /**
     * Any exception while starting the request is reported rather than thrown, and then the
     * spinner started here is not stopped by a result.
     */
    private void requestData(int dataSizeChangeWay) {
        try {
            // Set before the request so that scrollToMe does not start the same load again.
            hasRequest = true;
            setRefreshing(true);
            if (isPublish) {
                requestPublishTask(dataSizeChangeWay);
            } else {
                requestResponseTask(dataSizeChangeWay);
            }
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }

    }

    private void requestPublishTask(int dataSizeChangeWay) {
        int userId = CustomApplication.getInstance().getUserInfo().getUserId();
        // A top refresh always asks for page 1; a load-more asks for pageIndex. myPosition and
        // dataSizeChangeWay go along so the reply event can be matched.
        TaskManager.getInstance().selectPublishTag(userId, dataSizeChangeWay == isTopRefresh ? 1 : pageIndex, myPosition, dataSizeChangeWay);

    }

    private void requestResponseTask(int dataSizeChangeWay) {
        int userId = CustomApplication.getInstance().getUserInfo().getUserId();
        TaskManager.getInstance().selectAcceptTag(userId, dataSizeChangeWay == isTopRefresh ? 1 : pageIndex, myPosition, dataSizeChangeWay);
    }

    /**
     * Applies a page of published tasks returned for this instance's request.
     */
    public void onEvent(SelectPublishTaskEvent event) {
        try {
            String errorMessage = null;
            // Handles the event only in publisher mode and only when arg1 matches this instance's
            // myPosition; other instances ignore it.
            if (isPublish && event.getArg1() == myPosition) {
                // Cleared for any load-more reply, successful or not, so scrolling to the end
                // again can retry.
                if (event.getArg3() == isDownLoadMore) {
                    loadingMore = false;
                }
                // Only arg2 == 1 carries data to apply; with any other value the list stays as it
                // was and only the spinner stops.
                if (event.getArg2() == 1) {
                    SelectPublishTagResponse eventData = event.getEventData();
                    // A reply counts only with code "1000" and success "1"; anything else leaves
                    // the list and paging unchanged.
                    if (eventData != null && eventData.getCode().equals("1000") && eventData.getSuccess().equals("1")) {
                        List<TaskDetail> publishTaskDataResult = eventData.getData();
                        if (publishTaskDataResult != null && publishTaskDataResult.size() > 0) {
                            // A top refresh replaces the whole list with page 1; the next load
                            // asks for page 2 if page 1 was full.
                            if (event.getArg3() == isTopRefresh) {
                                currentTaskData.clear();
                                currentTaskData.addAll(publishTaskDataResult);
                                pageIndex = 2;
                                // Example: 10 rows on page 1 leave hasMoreData true and pageIndex
                                // 2; 7 rows set hasMoreData false.
                                hasMoreData = publishTaskDataResult.size() == 10;
                            } else if (event.getArg3() == isDownLoadMore) {
                                // Rows already present, by TaskDetail's equals, are skipped, so a
                                // page overlapping the list does not add duplicates; each check
                                // scans the whole list.
                                for (TaskDetail taskDetail : publishTaskDataResult) {
                                    if (!currentTaskData.contains(taskDetail)) {
                                        currentTaskData.add(taskDetail);
                                    }
                                }
                                // Example: after pages 1 and 2 with 10 rows each, pageIndex is 3;
                                // a third page of 4 rows leaves pageIndex at 3 and sets
                                // hasMoreData false.
                                if (publishTaskDataResult.size() == 10) {
                                    pageIndex++;
                                    hasMoreData = true;
                                } else {
                                    hasMoreData = false;
                                }
                            }
                            setHasContent(true);
                            adapter.notifyDataSetChanged();
                        } else {
                            // only an empty refresh empties the list; an empty load-more page keeps it
                            if (event.getArg3() == isTopRefresh) {
                                currentTaskData.clear();
                                adapter.notifyDataSetChanged();
                                setHasContent(false);
                            }
                            hasMoreData = false;
                        }
                    }
                } else if (event.getArg2() == 0) {
                }
                // Stops the spinner for every reply aimed at this list, whatever its outcome.
                setRefreshing(false);
                if (StringUtils.isNotEmpty(errorMessage)) {
                    new ReportCatchedExceptionEvent(new ShibeiException("errorMessage")).post();
                }
            }
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }

    /**
     * Same flow as the published-task handler, for accepted tasks in responder mode.
     * StringUtils.equals makes a null code or success simply fail the check.
     */
    public void onEvent(SelectAcceptTagEvent event) {
        try {
            String errorMessage = null;
            if (!isPublish && event.getArg1() == myPosition) {
                if (event.getArg3() == isDownLoadMore) {
                    loadingMore = false;
                }
                if (event.getArg2() == 1) {
                    SelectAcceptTagResponse rp = event.getEventData();
                    if (rp != null && StringUtils.equals(rp.getSuccess(), "1")
                            && StringUtils.equals(rp.getCode(), "1000")) {
                        List<TaskDetail> acceptTaskDataResult = rp.getData();
                        if (acceptTaskDataResult != null && acceptTaskDataResult.size() > 0) {
                            if (event.getArg3() == isTopRefresh) {
                                currentTaskData.clear();
                                currentTaskData.addAll(acceptTaskDataResult);
                                pageIndex = 2;
                                hasMoreData = acceptTaskDataResult.size() == 10;
                            } else if (event.getArg3() == isDownLoadMore) {
                                for (TaskDetail taskDetail : acceptTaskDataResult) {
                                    if (!currentTaskData.contains(taskDetail)) {
                                        currentTaskData.add(taskDetail);
                                    }
                                }
                                if (acceptTaskDataResult.size() == 10) {
                                    pageIndex++;
                                    hasMoreData = true;
                                } else {
                                    hasMoreData = false;
                                }
                            }
                            setHasContent(true);
                            adapter.notifyDataSetChanged();
                        } else {
                            // only an empty refresh empties the list; an empty load-more page keeps it
                            if (event.getArg3() == isTopRefresh) {
                                currentTaskData.clear();
                                adapter.notifyDataSetChanged();
                                setHasContent(false);
                            }
                            hasMoreData = false;
                        }
                    } else {
                        // A reply that is present but not successful keeps its message in
                        // errorMessage for the report below.
                        errorMessage = event.getEventData().getMsg();
                    }
                } else if (event.getArg2() == 0) {
                    // A reply with arg2 == 0 is reported as a failed server request; the list is
                    // left as it was.
                    new ReportCatchedExceptionEvent(new ShibeiException("服务器请求失败")).post();
                }
                setRefreshing(false);
                if (StringUtils.isNoneEmpty(errorMessage)) {
                    new ReportCatchedExceptionEvent(new ShibeiException("errorMessage")).post();
                }
            }
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }

    /**
     * Pull-to-refresh reloads from page 1 and replaces the whole list.
     */
    @Override
    public void onRefresh() {
        requestData(isTopRefresh);
    }

    public void onEvent(ConnectToTaEvent event) {
        // A null phone is ignored. ACTION_DIAL only opens the dialer with the number filled in and
        // places no call.
        // only the shown list whose row asked dials
        if (!isResumed() || event.getArg1() != myPosition || event.getArg2() != (isPublish ? 1 : 0)) return;
        try {
            String phone = event.getEventData();
            if (phone != null) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + phone));
                startActivity(intent);

            }
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }

    /**
     * Unlike the list-result handlers, this has no isPublish or position check. On success it
     * shows a tip and reloads page 1; on failure it shows the server's message; a null reply is
     * reported.
     */
    public void onEvent(CancelTaskEvent event) {
        try {
            CancelTaskResponse eventData = event.getEventData();
            if (eventData != null) {
                if (eventData.getCode().equals("1000") && eventData.getSuccess().equals("1")) {
                    Tip.shortTip("成功取消任务");
                    refreshData();
                } else {
                    Tip.shortTip(eventData.getMsg());
                }
            } else {
                new ReportCatchedExceptionEvent(new ShibeiException("CancelTaskEvent------服务器返回数据为空")).post();
            }
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }

    /**
     * Follows the same success, failure and null-reply handling as the cancel handler, for a
     * publisher's confirmation of completion.
     */
    public void onEvent(FinishTaskEvent event) {
        try {
            FinishTaskResponse eventData = event.getEventData();
            if (eventData != null) {
                if (eventData.getCode().equals("1000") && eventData.getSuccess().equals("1")) {
                    Tip.shortTip("确认成功");
                    refreshData();
                } else {
                    Tip.shortTip(eventData.getMsg());
                }
            } else {
                new ReportCatchedExceptionEvent(new ShibeiException("FinishTaskEvent------服务器返回数据为空")).post();
            }
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }

    /**
     * Follows the same pattern for a responder's confirmation of completion.
     */
    public void onEvent(AcceptUserFinishEvent event) {
        try {
            AcceptUserFinishResponse eventData = event.getEventData();
            if (eventData != null) {
                if (eventData.getCode().equals("1000") && eventData.getSuccess().equals("1")) {
                    Tip.shortTip("确认完成任务成功,等待发布方确认");
                    refreshData();
                } else {
                    Tip.shortTip(eventData.getMsg());
                }
            } else {
                new ReportCatchedExceptionEvent(new ShibeiException("AcceptUserFinishEvent------服务器返回数据为空")).post();
            }
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }

    /**
     * Follows the same pattern for withdrawing an appeal.
     */
    public void onEvent(CancelAppealEvent event) {
        try {
            CancelAppealResponse eventData = event.getEventData();
            if (eventData != null) {
                if (eventData.getCode().equals("1000") && eventData.getSuccess().equals("1")) {
                    Tip.shortTip("取消成功");
                    refreshData();

                } else {
                    Tip.shortTip(eventData.getMsg());
                }
            } else {
                new ReportCatchedExceptionEvent(new ShibeiException("CancelAppealEvent------服务器返回数据为空")).post();
            }
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }

    /**
     * Follows the same pattern for filing an appeal.
     */
    public void onEvent(TaskAppealEvent event) {
        try {
            TaskAppealResponse eventData = event.getEventData();
            if (eventData != null) {
                if (eventData.getCode().equals("1000") && eventData.getSuccess().equals("1")) {
                    Tip.shortTip("申诉成功,请等候处理");

                    refreshData();
                } else {
                    Tip.shortTip(eventData.getMsg());
                }
            } else {
                new ReportCatchedExceptionEvent(new ShibeiException("TaskAppealEvent------服务器返回数据为空")).post();
            }
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }

    /**
     * Reloads page 1 and replaces the list; used after each successful task action.
     */
    public void refreshData() {
        setRefreshing(true);
        requestData(isTopRefresh);
    }

    /**
     * Reads currentTaskData directly, so row count, ids and view types always follow that list's
     * current contents.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        public MyAdapter() {
        }

        @Override
        public long getItemId(int position) {
            return currentTaskData.get(position).getNewsId();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder;
            // View type comes from getPicExist: 0 gives a plain MyViewHolder and any other value a
            // HasImageViewHolder. Both inflate the same layout and differ only in bindImage.
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_manage, parent, false);
                holder = new MyViewHolder(view, isPublish, myPosition, MyWaitingPublishTaskFragment.this.getActivity(), lastKnownLocation);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_manage, parent, false);
                holder = new HasImageViewHolder(view, isPublish, myPosition, MyWaitingPublishTaskFragment.this.getActivity(), lastKnownLocation);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            try {
                // An exception in bind is reported rather than thrown, so one bad task does not
                // crash the list.
                holder.bind(currentTaskData.get(position));
            } catch (Exception reportException) {
                new ReportCatchedExceptionEvent(reportException, getActivity()).post();
            }

        }

        @Override
        public int getItemCount() {
            return currentTaskData.size();
        }

        @Override
        public int getItemViewType(int position) {
            return currentTaskData.get(position).getPicExist();
        }
    }

    /**
     * Static nested holder, so it gets mode, page position, activity and location through its
     * constructor instead of from the fragment.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {

        TaskDetail currentTaskDetail;
        TextView taskDistanceAndTimeAgo;
        TextView taskTimeRange;
        TextView taskPrice;
        TextView taskDescription;
        TextView taskStatusNow;
        ImageView taskBigImage;
        CircleImageView taskTag;
        CircleImageView publisherPhoto;
        CircleImageView userSmallPhoto;
        Button iWantCancelAppeal;
        Button confirmCompleted;
        Button publishAgain;
        Button connectToTa;
        Button cancelTask;
        Button wantAppeal;
        Button payTaskNow;
        /**
         * Indexed by task tag plus one, so the valid tags run from -1 to 5.
         */
        static String[] statusNames = new String[]{"待付款", "等待中", "在进行", "已完成", "申诉中", "已取消", "已延迟"};
        Activity mContext;
        AMapLocation mLastKnowLocation;
        String localHeadIcon;
        int pagePosition;
        boolean ispublish;


        /**
         * pagePosition and ispublish are kept so ConnectToTaEvent can carry them back to the
         * fragment that owns this row.
         */
        public MyViewHolder(View itemView, boolean ispublish, int position, Activity context, AMapLocation lastKnownLocation) {
            super(itemView);
            this.ispublish = ispublish;
            this.pagePosition = position;
            this.mContext = context;
            try {
                // The signed-in user's head icon is read once per holder and reused at every bind;
                // a failure is reported and leaves it null.
                this.localHeadIcon = CustomApplication.getInstance().getUserInfo().getHeadIcon();
            } catch (Exception e) {
                new ReportCatchedExceptionEvent(e, mContext).post();
            }
            this.mLastKnowLocation = lastKnownLocation;
            this.taskDistanceAndTimeAgo = (TextView) itemView.findViewById(R.id.item_my_task_distance_and_time_ago);
            this.taskTimeRange = (TextView) itemView.findViewById(R.id.item_my_task_time_range);
            this.taskPrice = (TextView) itemView.findViewById(R.id.item_my_task_price);
            this.taskDescription = (TextView) itemView.findViewById(R.id.item_my_task_description);
            this.taskStatusNow = (TextView) itemView.findViewById(R.id.my_publish_task_status);
            this.taskBigImage = (ImageView) itemView.findViewById(R.id.item_my_task_big_image);
            this.taskTag = (CircleImageView) itemView.findViewById(R.id.item_my_task_category);
            this.publisherPhoto = (CircleImageView) itemView.findViewById(R.id.iv_my_response_task_publisher_photo);
            this.userSmallPhoto = (CircleImageView) itemView.findViewById(R.id.my_publish_task_user_small_photo);

            this.iWantCancelAppeal = (Button) itemView.findViewById(R.id.btn_i_want_to_cancel);
            this.confirmCompleted = (Button) itemView.findViewById(R.id.btn_confirm_to_completed);
            this.publishAgain = (Button) itemView.findViewById(R.id.btn_publish_again);
            this.connectToTa = (Button) itemView.findViewById(R.id.btn_connect_to_ta);

            this.cancelTask = (Button) itemView.findViewById(R.id.btn_cancel_task_now);
            this.wantAppeal = (Button) itemView.findViewById(R.id.btn_i_want_to_appeal);
            this.payTaskNow = (Button) itemView.findViewById(R.id.btn_pay_task_now);
        }

        /**
         * Keeps the task for the click listeners, which read currentTaskDetail when clicked and so
         * act on the task currently bound.
         */
        public void bind(TaskDetail currentTaskDetail) {
            this.currentTaskDetail = currentTaskDetail;
            bindData();
        }

        private void bindData() {
            // Buttons are hidden first because holders are recycled; without this a row would keep
            // buttons that belonged to the task it showed before.
            goneAllButton();
            bindCommonData();
            if (ispublish) {
                bindMyPublishTask(currentTaskDetail.getTag());
            } else {
                bindMyResponseTask(currentTaskDetail.getTag());
            }
        }

        private void bindCommonData() {
            // Example: tag -1 uses index 0 and tag 5 uses index 6; a tag outside -1..5 throws, and
            // onBindViewHolder reports it.
            taskStatusNow.setText(statusNames[currentTaskDetail.getTag() + 1]);
            if (mLastKnowLocation != null) {
                float distance = AMapUtils.calculateLineDistance(
                        new LatLng(currentTaskDetail.getCoordx(), currentTaskDetail.getCoordy()),
                        new LatLng(mLastKnowLocation.getLatitude(), mLastKnowLocation.getLongitude())
                );
                // calculateLineDistance gives metres; DecimalFormat("#") rounds to a whole number,
                // so 1234.6 shows as "1235m". Only characters 5 to 15 of DateUtils.format's text
                // are kept.
                taskDistanceAndTimeAgo.setText(new DecimalFormat("#").format(distance) + "m" + "/" + DateUtils.format(currentTaskDetail.getTimeNow()).substring(5, 16));
            } else {
                taskDistanceAndTimeAgo.setText("?m" + "/" + DateUtils.format(currentTaskDetail.getTimeNow()).substring(5, 16));
            }
            // Start and finish times go through the same DateUtils.format substring and are joined
            // with "~".
            taskTimeRange.setText(DateUtils.format(currentTaskDetail.getStarttime()).substring(5, 16) + "~" + DateUtils.format(currentTaskDetail.getFinishtime()).substring(5, 16));
            taskPrice.setText("¥ " + currentTaskDetail.getMoney());
            taskDescription.setText(currentTaskDetail.getNews());
            UserDetail userDetail = currentTaskDetail.getUser();
            if (userDetail != null && StringUtils.isNotBlank(userDetail.getHeadIcon())) {
                // Loads a thumbnail of the task owner's head icon; the mode-specific bind methods
                // below may load another image over it.
                Picasso.with(mContext).load(OssUtil.getThumblnailImage(userDetail.getHeadIcon())).into(publisherPhoto);
            }
            bindImage();
            try {
                // NumberUtils.toInt gives 0 for a null or non-numeric label, so it clamps to 1.
                // Example: "7" clamps to 3 and picks the last icon; "0" picks the first.
                int label = NumberUtils.toInt(currentTaskDetail.getLabel());
                if (label > 3) {
                    label = 3;
                } else if (label < 1) {
                    label = 1;
                }
                taskTag.setImageResource(tagImageResource[label - 1]);
            } catch (Exception e) {
                new ReportCatchedExceptionEvent(e, mContext).post();
            }
            // Each block below shows buttons by tag. Example: a published task with tag 5 shows
            // contact, confirm-completed and appeal.
            if (isMyTag(1, 3, 5)) {
                connectToTa.setVisibility(View.VISIBLE);
            }
            if (isMyTag(1, 5)) {//1-在进行,5-已延迟
                confirmCompleted.setVisibility(View.VISIBLE);
            }
            // A publisher may appeal only at tag 5; a responder may appeal at tags 1, 2, 4 or 5.
            if ((isMyTag(5) && ispublish) || (isMyTag(1, 2, 4, 5) && !ispublish)) {
                wantAppeal.setVisibility(View.VISIBLE);
            }
            if (isMyTag(-1, 0) && ispublish) {//-1-待付款，0-等待中
                cancelTask.setVisibility(View.VISIBLE);
            }
            if (isMyTag(4) && ispublish) {//4-已取消
                publishAgain.setVisibility(View.VISIBLE);
            }
            if (isMyTag(3)) {//3-申诉中
                iWantCancelAppeal.setVisibility(View.VISIBLE);
            }
            // Shown for tag -1 in both modes, not only to publishers.
            if (isMyTag(-1)) {//-1-待付款
                payTaskNow.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The base holder shows one of the app's preset images chosen by label; HasImageViewHolder
         * replaces this with the task's own first picture.
         */
        public void bindImage() {
            // The same label clamped to index 0..2 picks one of the first three taskRandomImageUrl
            // entries.
            int imageIndex = NumberUtils.toInt(currentTaskDetail.getLabel()) - 1;
            if (imageIndex < 0) {
                imageIndex = 0;
            }
            Picasso.with(mContext).load(ShibeiApplication.getInstance().taskRandomImageUrl[imageIndex > 2 ? 2 : imageIndex]).into(taskBigImage);
        }

        /**
         * Returns true when any given tag equals the task's tag, because once result is true it
         * stays true; called with no tags it returns false.
         */
        private boolean isMyTag(int... tag) {
            boolean result = false;
            for (int eqTag : tag) {
                if (result || eqTag == currentTaskDetail.getTag()) {
                    result = true;
                } else {
                    result = false;
                }
            }
            return result;
        }

        /**
         * In publisher mode the big avatar shows the signed-in user, and the small one shows the
         * accepting user.
         */
        public void bindMyPublishTask(int currentTaskDetailTag) {
            if (StringUtils.isNotBlank(localHeadIcon)) {
                Picasso.with(mContext).load(localHeadIcon).into(publisherPhoto);
            }
            // For tags 1 to 5 the accepting user is read without a null check, so such tasks are
            // expected to carry one.
            if (currentTaskDetailTag > 0 && currentTaskDetailTag < 6) {
                String headPic = currentTaskDetail.getAcceptUser().getHeadIcon();
                if (StringUtils.isNotBlank(headPic)) {
                    Picasso.with(mContext).load(headPic).into(userSmallPhoto);
                    userSmallPhoto.setVisibility(View.VISIBLE);
                }
            }

        }

        /**
         * In responder mode the small avatar shows the signed-in user, and for tags 1 to 5 the big
         * avatar shows the publisher's full-size icon.
         */
        public void bindMyResponseTask(int currentTaskDetailTag) {
            if (StringUtils.isNotBlank(localHeadIcon)) {
                Picasso.with(mContext).load(localHeadIcon).into(userSmallPhoto);
                userSmallPhoto.setVisibility(View.VISIBLE);
            }
            if (currentTaskDetailTag > 0 && currentTaskDetailTag < 6) {
                String headPic = currentTaskDetail.getUser().getHeadIcon();
                if (StringUtils.isNotBlank(headPic)) {
                    Picasso.with(mContext).load(headPic).into(publisherPhoto);
                }
            }
        }

        /**
         * Also sets a fresh listener on each button at every bind; the listeners read
         * currentTaskDetail only when clicked.
         */
        private void goneAllButton() {
            connectToTa.setVisibility(View.GONE);
            connectToTa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A publisher calls the accepting user and a responder calls the publisher.
                    // arg1 and arg2 let the fragment's handler dial only from the list that owns
                    // this row.
                    new ConnectToTaEvent(ispublish ? currentTaskDetail.getAcceptUser().getPhone() : currentTaskDetail.getUser().getPhone())
                            .setArg1(pagePosition).setArg2(ispublish ? 1 : 0).post();
                }
            });

            iWantCancelAppeal.setVisibility(View.GONE);
            iWantCancelAppeal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Withdraws the appeal for this task as the signed-in user; the outcome comes
                    // back as a CancelAppealEvent.
                    TaskManager.getInstance().cancelAppeal(currentTaskDetail.getNewsId(), CustomApplication.getInstance().getUserInfo().getUserId());
                }
            });
            publishAgain.setVisibility(View.GONE);
            publishAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The task object goes into the app's temporary store under a new key, and
                    // only that key is passed to PublishTaskActivity_, which can read the task
                    // back with it.
                    String publishTaskAgainKey = CustomApplication.getInstance().creatUUID();
                    CustomApplication.getInstance().putTemp(publishTaskAgainKey, currentTaskDetail);
                    PublishTaskActivity_.intent(mContext).publishAgainKey(publishTaskAgainKey).start();
                }
            });
            cancelTask.setVisibility(View.GONE);
            cancelTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancels by newsId; the outcome arrives as a CancelTaskEvent.
                    TaskManager.getInstance().cancelTask(currentTaskDetail.getNewsId());
                }
            });
            confirmCompleted.setVisibility(View.GONE);
            confirmCompleted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A publisher confirms with finishTask; a responder confirms with
                    // acceptUserFinish, which also sends the accepting user's id.
                    if (ispublish) {
                        TaskManager.getInstance().finishTask(currentTaskDetail.getNewsId());
                    } else {
                        TaskManager.getInstance().acceptUserFinish(currentTaskDetail.getAcceptUserid(), currentTaskDetail.getNewsId());
                    }
                }
            });
            wantAppeal.setVisibility(View.GONE);
            wantAppeal.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Asks for the appeal text in a dialog; the task is read only when the
                    // positive button is pressed.
                    final EditText editText = new EditText(mContext);
                    new AlertDialog.Builder(mContext).setTitle("请输入申诉内容")
                            .setView(editText)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The text is trimmed and sent even when empty; the negative
                                    // button sends nothing.
                                    String appealContent = editText.getText().toString().trim();
                                    TaskManager.getInstance().taskAppeal(CustomApplication.getInstance().getUserInfo().getUserId(), currentTaskDetail.getNewsId(), appealContent);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
                }
            });

            payTaskNow.setVisibility(View.GONE);
            payTaskNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pays for this task's existing order number and amount through Alipay.
                    PayManager payManager = PayManager.getInstance();
                    AliPayRequest aliPayRequest = new AliPayRequest(mContext);

                    aliPayRequest.setOut_trade_no(currentTaskDetail.getPayorderno());
                    aliPayRequest.setTotal_fee(currentTaskDetail.getMoney());
                    payManager.pay(aliPayRequest);
                }
            });

        }
    }

    /**
     * Used for rows whose picExist is not 0; it changes only how the big image is filled.
     */
    private static class HasImageViewHolder extends MyViewHolder {
        ImageView taskBigImage;

        public HasImageViewHolder(View itemView, boolean ispublish, int position, Activity context, AMapLocation lastKnownLocation) {
            super(itemView, ispublish, position, context, lastKnownLocation);
            // Holds its own field for the same big-image view the base class already found;
            // bindImage below uses this one.
            this.taskBigImage = (ImageView) itemView.findViewById(R.id.item_my_task_big_image);
        }

        /**
         * Replaces the base bindImage, so bindCommonData loads the task's first picture instead of
         * a preset image.
         */
        public void bindImage() {
            List<PicListDetail> picList = currentTaskDetail.getPicList();
            // With no pictures nothing is loaded into the view; otherwise Picasso shows a
            // placeholder while loading and an error image if loading fails.
            if (picList != null && picList.size() > 0) {
                Picasso.with(mContext).load(picList.get(0).getPicUrl()).placeholder(R.mipmap.placeholerimage).error(R.mipmap.errorimage).into(taskBigImage);
            }
        }


    }


}
