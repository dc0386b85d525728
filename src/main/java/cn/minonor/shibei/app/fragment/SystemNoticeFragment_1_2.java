/*
 * Shows system notices in a pull-to-refresh RecyclerView, with an empty-state view when there is
 * nothing to show. After the views are bound, init asks SystemManager for the messages and turns
 * on the spinner. A pull gesture calls onRefresh, which sends the same request. The answer arrives
 * as an ObtainSystemMessageEvent, whose handler stops the spinner, refills messageList in place
 * and notifies the adapter, which reads that same list for its count and rows. Every outcome of
 * the handler also sets the empty view through setHasContent.
 */
package cn.minonor.shibei.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.activity.WebViewActivity_;
import cn.minonor.shibei.app.data.handler.system.SystemManager;
import cn.minonor.shibei.app.data.handler.system.event.ObtainSystemMessageEvent;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.error.ReportCatchedExceptionEvent;
import cn.minonor.shibei.core.util.L;
import cn.minonor.shibei.data.entity.NewsList;
import cn.minonor.shibei.data.entity.ObtainSystemMessageResponse;
import cn.minonor.shibei.data.entity.UserInfo;
import cn.minonor.shibei.ui.fragment.ShiBeiFragment;

import com.ShibeiException;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EFragment (R.layout.fragment_system_notice_1_2)
public class SystemNoticeFragment_1_2 extends ShiBeiFragment implements SwipeRefreshLayout.OnRefreshListener{
    // Placeholder for the no-content state; setHasContent only flips this view's visibility and
    // never hides the recycler view itself.
    @ViewById(R.id.empty_content_stub_view)
    View emptyViewStub;
    @ViewById (R.id.fragment_system_notice_1_2_recycler_view)
    RecyclerView recyclerView;
    @ViewById (R.id.fragment_system_notice_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    private SystemNoticeAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    // Backing list shared by the adapter and onEvent. It is cleared and refilled rather than
    // replaced, so the adapter keeps reading the same object. It stays null until init creates it.
    List<NewsList> messageList;

    // @UiThread makes AndroidAnnotations run this body on the main thread, so the event handler
    // can call it whichever thread it runs on.
    @UiThread
    public void setHasContent(boolean hasContent){
        if(hasContent){
            emptyViewStub.setVisibility(View.GONE);
            L.d(TAG, "viewAnimator.setDisplayedChild(R.id.fragment_system_notice_1_2_recycler_view)");
        }else{
            emptyViewStub.setVisibility(View.VISIBLE);
            L.d(TAG, " viewAnimator.setDisplayedChild(R.id.fragment_system_notice_empty_content);");

        }
    }

    @AfterViews
    void init(){
        swipeRefreshLayout.setColorSchemeResources(R.color.my_publish_task_button_green);
        try {
            // Adapter, list and layout manager are built for each new view. messageList must
            // exist before the adapter is attached, because getItemCount reads it.
            if(recyclerView.getAdapter()==null) {
                adapter = new SystemNoticeAdapter();
                messageList = new ArrayList<>();
                linearLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(adapter);
            }
            swipeRefreshLayout.setOnRefreshListener(this);
            UserInfo savedUserInfo = CustomApplication.getInstance().getUserInfo();
            // A non-null user with a non-zero id is treated as logged in and sends its own id.
            // Otherwise the same request goes out with id 0. Both branches show the spinner, which
            // stays on until onEvent calls setRefresh(false).
            if(savedUserInfo!=null&&savedUserInfo.getUserId()!=0){
                SystemManager.getInstance().obtainSystemMessage(savedUserInfo.getUserId(), 1);
                setRefresh(true);
            }else{
                SystemManager.getInstance().obtainSystemMessage(0L, 1);
                setRefresh(true);
            }
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }


    public void onEvent(ObtainSystemMessageEvent event){
        try {
            ObtainSystemMessageResponse eventData = event.getEventData();
            // The spinner is stopped before any check, so it clears on success, on empty data and
            // on every error branch alike.
            setRefresh(false);
            if (eventData != null) {
                // Success needs both code "1000" and success "1". Any other pair is reported as a
                // ShibeiException and shows the empty view.
                if (eventData.getCode().equals("1000") && eventData.getSuccess().equals("1")) {
                    List<NewsList> data = eventData.getData();
                    // If the data list is null or has size 0, only the empty view is shown.
                    // messageList and the adapter are left as they were.
                    if (data != null && data.size() > 0) {
                        messageList.clear();
                        messageList.addAll(data);
                        adapter.notifyDataSetChanged();
                        setHasContent(true);
                    } else {
                        setHasContent(false);
                        L.d(TAG, "服务器返回数据为空");
                    }
                }else{
                    new ReportCatchedExceptionEvent(new ShibeiException("服务器返回数据错误"), getActivity()).post();
                    setHasContent(false);
                    L.d(TAG, "服务器返回数据错误");
                }
            } else {
                new ReportCatchedExceptionEvent(new ShibeiException("未收到服务器返回的数据"), getActivity()).post();
                setHasContent(false);
                L.d(TAG, "未收到服务器返回的数据");
            }
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }


    @Override
    public void onRefresh() {
        try {
            UserInfo savedUserInfo = CustomApplication.getInstance().getUserInfo();
            if(savedUserInfo!=null&&savedUserInfo.getUserId()!=0){
                SystemManager.getInstance().obtainSystemMessage(savedUserInfo.getUserId(), 1);
            }else{
                SystemManager.getInstance().obtainSystemMessage(0L, 1);
            }
        } catch (Exception e) {
            new ReportCatchedExceptionEvent(e, getActivity()).post();
        }
    }

    // The null check lets this run when the SwipeRefreshLayout field has not been bound.
    private void setRefresh(boolean bool){
        if(swipeRefreshLayout!=null){
            swipeRefreshLayout.setRefreshing(bool);
        }
    }


    // Rows are recycled, so onBindViewHolder sets both the shown and the hidden state of the
    // image, divider and read-all link at every position. Without the else branches, a reused row
    // would keep the previous notice's picture or link.
    private class SystemNoticeAdapter extends RecyclerView.Adapter<SystemNoticeViewHolder> {
        @Override
        public SystemNoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_system_notice, parent, false);
            return new SystemNoticeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SystemNoticeViewHolder holder, int position) {
            try {
                final NewsList newsList = messageList.get(position);
                holder.msgTitle.setText(newsList.getTitle());
                holder.msgTime.setText(newsList.getCreateTime());
                holder.msgContent.setText(newsList.getContent());
                String picUrl = newsList.getPicUrl();
                if(StringUtils.isNotBlank(picUrl)){
                    holder.msgImage.setVisibility(View.VISIBLE);
                    // Picasso loads the picture asynchronously into the row's ImageView.
                    Picasso.with(getActivity()).load(picUrl).into(holder.msgImage);
                }else{
                    holder.msgImage.setVisibility(View.GONE);
                }
                final String url = newsList.getUrl();
                if(StringUtils.isNotBlank(url)){
                    holder.msgDivide.setVisibility(View.VISIBLE);
                    holder.msgReadAll.setVisibility(View.VISIBLE);
                    // A new listener is set on each bind and captures this row's url, replacing
                    // the listener from the row's earlier use.
                    holder.msgReadAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewActivity_.intent(getActivity()).url(url).start();
                        }
                    });

                }else{
                    holder.msgDivide.setVisibility(View.GONE);
                    holder.msgReadAll.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                new ReportCatchedExceptionEvent(e, getActivity()).post();
            }

        }

        @Override
        public int getItemCount() {
            return messageList.size();
        }
    }


    // Finds each child view once when the row is created, so binding does not search the view tree
    // again.
    private class SystemNoticeViewHolder extends RecyclerView.ViewHolder {
        TextView msgTitle;
        TextView msgTime;
        ImageView msgImage;
        TextView msgContent;
        LinearLayout msgReadAll;
        View msgDivide;
        public SystemNoticeViewHolder(View itemView) {
            super(itemView);
            msgTitle = (TextView)itemView.findViewById(R.id.item_system_notice_title);
            msgTime = (TextView)itemView.findViewById(R.id.item_system_notice_time);
            msgImage = (ImageView)itemView.findViewById(R.id.item_system_notice_image);
            msgContent = (TextView)itemView.findViewById(R.id.item_system_notice_content);
            msgReadAll = (LinearLayout)itemView.findViewById(R.id.item_system_notice_read_all);
            msgDivide = itemView.findViewById(R.id.item_system_notice_divide);
        }
    }



    static String TAG = "SystemNoticeFragment_1_2";
}
