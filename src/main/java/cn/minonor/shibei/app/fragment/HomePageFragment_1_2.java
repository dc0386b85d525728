/*
 * Shows a pull-to-refresh, paged list of online tasks near the device's last known location.
 * Requests go to TaskManager.getOnlineTask tagged topRefresh or downLoadMore. Replies arrive in
 * onEvent(GetOnlineTaskEvent), whose getArg1 decides whether the page replaces or extends
 * responseData. responseData is the single list shared by the adapter (count, ids, view types) and
 * the click handler, which passes the tapped task to the detail screen under a temporary key. A
 * scroll listener asks for the next page only when the list is idle on its last row, holds at
 * least 10 rows, more data is expected and no load-more is pending. Two holder classes bind rows,
 * computing distances from the static lastKnownLocation.
 */
package cn.minonor.shibei.app.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.ShibeiApplication;
import cn.minonor.shibei.app.Utils.DateUtils;
import cn.minonor.shibei.app.activity.ShowTaskDetailActivity_;
import cn.minonor.shibei.app.data.handler.recyclerviewclickevent.HomePageRecyclerViewClickEvent;
import cn.minonor.shibei.app.data.handler.task.TaskManager;
import cn.minonor.shibei.app.data.handler.task.event.GetOnlineTaskEvent;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.error.ReportCatchedExceptionEvent;
import cn.minonor.shibei.core.util.L;
import cn.minonor.shibei.core.util.Tip;
import cn.minonor.shibei.data.entity.OnlineTaskResponse;
import cn.minonor.shibei.data.entity.PicListDetail;
import cn.minonor.shibei.data.entity.TaskDetail;
import cn.minonor.shibei.ui.fragment.ShiBeiFragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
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

@EFragment(R.layout.fragment_home_page_1_2)
public class HomePageFragment_1_2 extends ShiBeiFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Indexed by the task label clamped to 1..3, minus 1. Label "1" gives index 0 and label "3"
     * gives index 2.
     */
    static int[] tagImageArray = {R.mipmap.my_run, R.mipmap.my_study, R.mipmap.my_expert,};

    static String TAG = "HomePageFragment";
    /**
     * Cleared by any null or empty page. Only a non-empty refresh sets it back to true.
     */
    boolean hasMoreData = true;
    // a load-more request is on its way, so stopping at the last row again asks for nothing
    boolean loadingMore = false;
    /**
     * The page that the next load-more asks for. A non-empty refresh sets it to 1 and then
     * increments it, so the first load-more asks for page 2. Each non-empty load-more page raises
     * it by one more.
     */
    int pageIndex = 1;

    private LinearLayoutManager linearLayoutManager;


    private List<TaskDetail> taskDetailList;

    private HomePageAdapter adapter;

    /**
     * Updated in onScrolled and read when scrolling stops, because onScrollStateChanged does not
     * compute it.
     */
    private int lastVisibleItemPosition;

    /**
     * Static, so the static holder classes can read it. When it is null, rows show "?m" instead of
     * a distance.
     */
    private static AMapLocation lastKnownLocation;

    @ViewById(R.id.fragment_home_page_1_2_recycler_view)
    RecyclerView recyclerView;

    @ViewById(R.id.home_fragment_swipe_refresh_layout_1_2)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Fallback coordinates, kept whenever no last known location can be read.
     */
    double latitude = 30;
    double longitude = 120;

    Handler handler = new Handler();
    @ViewById(R.id.home_empty_content_stub_view)
    View emptyStub;

    /**
     * Created once and then only cleared or appended to. The adapter and click handler therefore
     * always see the same list object.
     */
    private List<TaskDetail> responseData;
    /**
     * The last argument of getOnlineTask. onEvent compares getArg1 against these two values to
     * tell a refresh reply from a load-more reply.
     */
    int topRefresh = 0;
    int downLoadMore = 1;

    @AfterViews
    public void init() {
        swipeRefreshLayout.setColorSchemeResources(R.color.my_publish_task_status_text_orange);

        // Full setup runs for each new view (the rows are kept). Otherwise only the refresh listener
        // is reattached and page 1 reloaded.
        if (recyclerView.getAdapter() == null) {
            // Kept when the fragment instance outlives its view, so the earlier rows are still
            // there for the new adapter.
            if (responseData == null)
                responseData = new ArrayList<TaskDetail>();

            // If this is null, getLatitude throws. The catch then leaves latitude and longitude at
            // their previous values.
            lastKnownLocation = ShibeiApplication.getInstance().getaMapLocationClient().getLastKnownLocation();
            try {
                latitude = lastKnownLocation.getLatitude();
                longitude = lastKnownLocation.getLongitude();
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter = new HomePageAdapter();
            // Ids come from each task's newsId in getItemId. With stable ids, RecyclerView expects
            // them to be unique across the list.
            adapter.setHasStableIds(true);
            linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // For example, with 10 rows the adapter count is 10. Once the last visible
                    // position is 9, 9 + 1 == 10 and the next page is requested. A first page of
                    // fewer than 10 rows never triggers load-more.
                    if (responseData.size() >= 10 && newState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisibleItemPosition + 1 == adapter.getItemCount() && hasMoreData && !loadingMore) {
                        loadingMore = true;
                        // loadingMore is set before the request, and onEvent clears it when a
                        // load-more reply comes back.
                        TaskManager.getInstance().getOnlineTask(latitude, longitude, "0", pageIndex, downLoadMore);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                }
            });
        }

        // Attached on every view creation, including the path that skips full setup.
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner stays on until onEvent clears it for the reply.
        setRefreshing(true);
        //load data
        TaskManager.getInstance().getOnlineTask(latitude, longitude,
                "0", 1, topRefresh);
    }


    /**
     * Runs on the UI thread. It only toggles the empty stub, and the RecyclerView itself stays
     * visible.
     */
    @UiThread
    public void setHasContent(boolean hasContent) {
        if (hasContent) {
            emptyStub.setVisibility(View.GONE);
            L.d(TAG, "setDisplayedChild(R.id.fragment_home_page_1_2_recycler_view)");
        } else {
            emptyStub.setVisibility(View.VISIBLE);
            L.d(TAG, " totalAnimator.setDisplayedChild(R.id.fragment_home_page_empty_content);");
        }
    }


    public void onEvent(GetOnlineTaskEvent event) {
        try {
            // The spinner is turned off for every reply, including failures and ignored messages.
            setRefreshing(false);
            // Cleared only by load-more replies, so a refresh reply cannot reopen load-more while
            // a page is still pending.
            if (event.getArg1() == downLoadMore) {
                loadingMore = false;
            }
            // Replies with any other message skip all processing and only notify the adapter.
            if (event.getMessage().equals("0")) {
                OnlineTaskResponse eventData = event.getEventData();
                if (eventData != null) {
                    if (eventData.getCode().equals("1000") && eventData.getSuccess().equals("1")) {
                        taskDetailList = eventData.getData();
                        // A null or empty page stops further load-more. Only a refresh's empty page
                        // empties the list and shows the empty view.
                        if (taskDetailList == null || taskDetailList.size() == 0) {
                            hasMoreData = false;
                            if (event.getArg1() == topRefresh) {
                                responseData.clear();
                                adapter.notifyDataSetChanged();
                                setHasContent(false);
                            }
                            // Returns without the final notify. An empty refresh has already
                            // notified, and an empty load-more changed nothing.
                            return;
                        } else {
                            setHasContent(true);
                            // A refresh replaces the whole list and resets paging, which also
                            // reopens load-more.
                            if (event.getArg1() == topRefresh) {
                                responseData.clear();
                                responseData.addAll(taskDetailList);
                                pageIndex = 1;
                                hasMoreData = true;
                            } else if (event.getArg1() == downLoadMore) {
                                // Appends only tasks not already present by equals. For example,
                                // rows A,B plus a page B,C give A,B,C.
                                for (TaskDetail taskdetail :
                                        taskDetailList) {

                                    if (!responseData.contains(taskdetail))
                                        responseData.add(taskdetail);
                                }
                            }
                            // Runs for both kinds of reply. After a refresh this makes the next
                            // load-more ask for page 2.
                            pageIndex++;
                        }

                    } else {
                        // On a failed reply the list stays as it was and the server's msg is shown
                        // as a tip.
                        String errMsg = event.getEventData().getMsg();
                        Tip.shortTip(getActivity(), errMsg);
                    }
                }
            }
            // Reached after successes, failures and ignored messages alike, so the adapter always
            // redraws from responseData.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }


    public void onEvent(HomePageRecyclerViewClickEvent event) {
        int position = event.getArg1();
        // -1 while the list is being updated
        if (responseData != null && position >= 0) {
            // Only the key goes into the intent. The task object itself waits in the application's
            // temp storage under that key.
            String key = CustomApplication.getInstance().creatUUID();
            ShibeiApplication.getInstance().putTemp(key, responseData.get(position));
            ShowTaskDetailActivity_.intent(getActivity()).dataKey(key).start();
        }
    }


    @Override
    public void onRefresh() {
        // Updates the coordinates used by load-more and the location used for distances.
        lastKnownLocation = ShibeiApplication.getInstance().getaMapLocationClient().getLastKnownLocation();
        // Reset first, so a failed read uses the fallbacks rather than the coordinates from the
        // previous refresh.
        latitude = 30;
        longitude = 120;
        try {
            latitude = lastKnownLocation.getLatitude();
            longitude = lastKnownLocation.getLongitude();
        } catch (Exception e) {
        }
        // Always asks for page 1. pageIndex is reset only in onEvent, when a non-empty reply
        // arrives.
        TaskManager.getInstance().getOnlineTask(latitude, longitude,
                "0", 1, topRefresh);

    }


    /**
     * Runs on the UI thread, so onEvent can call it whatever thread it is on.
     */
    @UiThread
    public void setRefreshing(boolean isRefreshing) {
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }


    /**
     * Holder for rows whose task has its own picture (view type 1). Extending NoImageHolder lets
     * the adapter treat every holder as NoImageHolder, while this bindData is the one that runs.
     */
    private static class MyViewHolder extends NoImageHolder implements View.OnClickListener {
        ImageView taskImage;
        CircleImageView userPhoto;
        CircleImageView taskTag;
        TextView taskDesc;
        TextView taskTimeRange;
        TextView taskDistance;
        TextView taskPrice;

        public MyViewHolder(View itemView) {
            super(itemView);
            taskImage = (ImageView) itemView.findViewById(R.id.item_home_page_task_big_image);
            userPhoto = (CircleImageView) itemView.findViewById(R.id.item_home_page_task_user_photo);
            taskTag = (CircleImageView) itemView.findViewById(R.id.item_home_page_task_category);
            taskDesc = (TextView) itemView.findViewById(R.id.item_home_page_task_description);
            taskTimeRange = (TextView) itemView.findViewById(R.id.item_home_page_task_time_range);
            taskDistance = (TextView) itemView.findViewById(R.id.item_home_page_task_distance_and_time_ago);
            taskPrice = (TextView) itemView.findViewById(R.id.item_home_page_task_price);

            itemView.setOnClickListener(this);
        }


        public void bindData(TaskDetail currentTaskDetail, Context context) {
            taskDesc.setText(currentTaskDetail.getNews());

            // Keeps characters 5 to 15 of each formatted time. A formatted string shorter than 16
            // characters throws here, and onBindViewHolder catches and reports it.
            taskTimeRange.setText(DateUtils.format(currentTaskDetail.getStarttime())
                    .substring(5, 16) + "~" + DateUtils.format(currentTaskDetail.getFinishtime()).substring(5, 16));

            if (lastKnownLocation != null) {

                // coordx is used as latitude and coordy as longitude. DecimalFormat("#") prints
                // whole metres, so 1234.6 shows as "1235m/" followed by the trimmed time.
                float distance = AMapUtils.calculateLineDistance(new com.amap.api.maps.model.LatLng(currentTaskDetail.getCoordx(), currentTaskDetail.getCoordy()),
                        new com.amap.api.maps.model.LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()));
                taskDistance.setText(String.valueOf(
                        new DecimalFormat("#").format(distance) + "m/"
                                + DateUtils.format(currentTaskDetail.getTimeNow()).substring(5, 16)));
            } else {
                taskDistance.setText("?m/"
                        + DateUtils.format(currentTaskDetail.getTimeNow()).substring(5, 16));
            }


            taskPrice.setText("¥ " + currentTaskDetail.getMoney());

            String label = currentTaskDetail.getLabel();

            // A non-numeric label leaves the icon untouched, so a recycled view keeps its previous
            // icon. Other labels are clamped to 1..3.
            if (NumberUtils.isNumber(label)) {

                // isNumber also accepts decimals. For example, "2.5" passes the check, but toInt
                // gives 0, which is clamped to 1, so index 0 is used. Label "7" gives
                // min(max(7,1),3) = 3, so index 2.
                taskTag.setImageResource(tagImageArray[Math.min(Math.max(NumberUtils.toInt(label), 1), 3) - 1]);

            }

            // A task with no user throws here, and the adapter's catch reports it. A blank icon
            // leaves the recycled view's previous photo in place.
            String headIcon = currentTaskDetail.getUser().getHeadIcon();
            if (StringUtils.isNotBlank(headIcon))
                Picasso.with(context).
                        load(headIcon).into(userPhoto);

            List<PicListDetail> picList = currentTaskDetail.getPicList();
            // Only the first picture is shown. A null or empty list leaves a recycled view's
            // previous image in place.
            if (picList != null && picList.size() > 0) {
                String picUrl = picList.get(0).getPicUrl();
                if (StringUtils.isNotBlank(picUrl))
                    Picasso.with(context).
                            load(picUrl).placeholder(R.mipmap.placeholerimage).error(R.mipmap.errorimage).into(taskImage);
            }
        }

        @Override
        public void onClick(View v) {
            // The position can be -1 while the list is changing. The click handler skips such
            // clicks.
            new HomePageRecyclerViewClickEvent(v).setArg1(getAdapterPosition()).post();
        }
    }


    /**
     * Base holder for rows whose task has no own picture, meaning any view type other than 1.
     */
    private static class NoImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView taskImage;
        CircleImageView userPhoto;
        CircleImageView taskTag;
        TextView taskDesc;
        TextView taskTimeRange;
        TextView taskDistance;
        TextView taskPrice;

        public NoImageHolder(View itemView) {
            super(itemView);
            taskImage = (ImageView) itemView.findViewById(R.id.item_home_page_task_big_image);
            userPhoto = (CircleImageView) itemView.findViewById(R.id.item_home_page_task_user_photo);
            taskTag = (CircleImageView) itemView.findViewById(R.id.item_home_page_task_category);
            taskDesc = (TextView) itemView.findViewById(R.id.item_home_page_task_description);
            taskTimeRange = (TextView) itemView.findViewById(R.id.item_home_page_task_time_range);
            taskDistance = (TextView) itemView.findViewById(R.id.item_home_page_task_distance_and_time_ago);
            taskPrice = (TextView) itemView.findViewById(R.id.item_home_page_task_price);

            itemView.setOnClickListener(this);
        }

        public void bindData(TaskDetail currentTaskDetail, Context context) {

            taskDesc.setText(currentTaskDetail.getNews());

            taskTimeRange.setText(DateUtils.format(currentTaskDetail.getStarttime())
                    .substring(5, 16) + "~" + DateUtils.format(currentTaskDetail.getFinishtime()).substring(5, 16));

            if (lastKnownLocation != null) {

                float distance = AMapUtils.calculateLineDistance(new com.amap.api.maps.model.LatLng(currentTaskDetail.getCoordx(), currentTaskDetail.getCoordy()),
                        new com.amap.api.maps.model.LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()));
                taskDistance.setText(String.valueOf(
                        new DecimalFormat("#").format(distance) + "m/"
                                + DateUtils.format(currentTaskDetail.getTimeNow()).substring(5, 16)));
            }else{
                taskDistance.setText("?m/"
                        + DateUtils.format(currentTaskDetail.getTimeNow()).substring(5, 16));
            }


            taskPrice.setText("¥ " + currentTaskDetail.getMoney());

            String label = currentTaskDetail.getLabel();

            if (NumberUtils.isNumber(label)) {

                taskTag.setImageResource(tagImageArray[Math.min(Math.max(NumberUtils.toInt(label), 1), 3) - 1]);

            }

            // A blank icon leaves the recycled view's previous photo in place, as in MyViewHolder.
            String headIcon = currentTaskDetail.getUser().getHeadIcon();
            if (StringUtils.isNotBlank(headIcon))
                Picasso.with(context).
                        load(headIcon).into(userPhoto);

            // tasks without own pictures get a stock image by category
            int imageIndex = NumberUtils.toInt(currentTaskDetail.getLabel()) - 1;
            // Clamped to 0..2. For example, label "5" gives index 4, which becomes 2, and a
            // non-numeric label gives -1, which becomes 0.
            if (imageIndex < 0) {
                imageIndex = 0;
            }
            // Unlike the tag icon, every row here loads an image, so taskRandomImageUrl needs at
            // least 3 entries.
            Picasso.with(context).load(ShibeiApplication.getInstance().taskRandomImageUrl[imageIndex > 2 ? 2 : imageIndex]).
                    into(taskImage);

        }

        @Override
        public void onClick(View v) {

            new HomePageRecyclerViewClickEvent(v).setArg1(getAdapterPosition()).post();
        }
    }

    /**
     * Reads responseData directly, so onEvent must call notifyDataSetChanged after every change to
     * that list.
     */
    private class HomePageAdapter extends RecyclerView.Adapter<NoImageHolder> {


        @Override
        public long getItemId(int position) {
            // Backs the stable ids enabled in init.
            return responseData.get(position).getNewsId();
        }

        @Override
        public NoImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            NoImageHolder holder = null;
            // A picExist value of 1 gets the picture layout and MyViewHolder. Any other value gets
            // the no-image layout.
            if (viewType == 1) {
                //有图片
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_page, parent, false);
                holder = new MyViewHolder(view);
            } else {
                //无图片
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_page_no_image, parent, false);
                holder = new NoImageHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(NoImageHolder holder, int position) {
            // A failure while binding is reported instead of crashing, and the row may stay partly
            // bound.
            try {
                TaskDetail taskDetail = responseData.get(position);
                holder.bindData(taskDetail, getActivity());
            } catch (Exception e) {
                new ReportCatchedExceptionEvent(e, getActivity()).post();
            }
        }

        @Override
        public int getItemCount() {
            return responseData.size();
        }


        @Override
        public int getItemViewType(int position) {
            // The picExist value is the view type that onCreateViewHolder compares with 1.
            return responseData.get(position).getPicExist();

        }
    }
}
