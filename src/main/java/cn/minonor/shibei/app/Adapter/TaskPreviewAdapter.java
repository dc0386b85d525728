/*
 * Feeds a RecyclerView home list whose first row is a swipeable banner and whose other rows are
 * task previews. Task rows come from the data list, shifted by one because the banner holds
 * position 0. Banner pages come from bannerData through one PagerAdapter shared by every banner
 * row. Each task's picture count is also its view type, so a holder is built with that many empty
 * image slots, which binding then fills through Picasso. The distance shown comes from the last
 * known location of the application-wide AMap client, and a tapped row posts a
 * HomePageRecyclerViewClickEvent.
 */
package cn.minonor.shibei.app.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.ShibeiApplication;
import cn.minonor.shibei.app.Utils.DateUtils;
import cn.minonor.shibei.app.data.handler.recyclerviewclickevent.HomePageRecyclerViewClickEvent;
import cn.minonor.shibei.core.oss.OssUtil;
import cn.minonor.shibei.core.util.L;
import cn.minonor.shibei.data.entity.Banner;
import cn.minonor.shibei.data.entity.PicListDetail;
import cn.minonor.shibei.data.entity.TaskDetail;
import cn.minonor.shibei.data.entity.UserDetail;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TaskPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returns the live list itself, so a caller's changes reach the adapter but only show after a
     * notify call.
     */
    public List<TaskDetail> getData() {
        return data;
    }

    /**
     * Task rows in display order; adapter position n shows element n - 1.
     */
    public List<TaskDetail> data;

    Context mContext;

    /**
     * Created once in the constructor and set on every banner ViewPager; each of its calls reads
     * the current bannerData field.
     */
    public PagerAdapter bannerAdapter;

    public List<Banner> bannerData;

    /**
     * Swaps only the list reference. getCount reads the field, so the pager sees the new list when
     * its adapter is set again, as onBindViewHolder does.
     */
    public void setBannerData(List<Banner> urls) {
        bannerData = urls;
    }

    /**
     * topOrDown 0 replaces the list (items inserted at the top), 1 appends new items.
     */
    public void addData(List<TaskDetail> taskDetails, int topOrDown) {

        // With 0 the list is cleared first and each new item goes to index 0, so input [a, b, c]
        // is stored as [c, b, a]. A duplicate within the input is dropped because contains checks
        // what is already added.
        if (topOrDown == 0) {
            data.clear();
            for (TaskDetail item : taskDetails) {
                if (!data.contains(item)) {
                    data.add(0, item);
                }
            }
        } else if (topOrDown == 1) {
            // With 1, items already present by equals are skipped and the rest are appended in
            // input order. Any other value changes nothing but still triggers the refresh below.
            for (TaskDetail item : taskDetails) {
                if (!data.contains(item)) {
                    data.add(item);
                }
            }
        }
        // This is a full refresh, so every row is rebound, including the banner.
        notifyDataSetChanged();
    }

    public TaskPreviewAdapter(Context context) {
        mContext = context;
        data = new ArrayList<>();
        bannerData = new ArrayList<>();
        bannerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return bannerData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = (ImageView) LayoutInflater.from(mContext).inflate(R.layout
                        .iv_home_page_fragment_top_banner, null);
                // An entry with an empty picture URL still gets a page, but no image is loaded
                // into it.
                if (!TextUtils.isEmpty(bannerData.get(position).getPicUrl())) {
                    Picasso.with(mContext).load(bannerData.get(position).getPicUrl()).into(iv);
                }
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages added to the container in instantiateItem must be removed here, or the
                // ViewPager keeps stale children.
                container.removeView((View) object);
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // View type -1 is the banner. Any other type is the task's picture count, used to pre-build
        // that many image slots. Holders are therefore recycled only between tasks with the same
        // count.
        if (viewType == -1) {
            ViewPager vp = (ViewPager) LayoutInflater.from(mContext).inflate(R.layout
                    .item_push_viewpager_layout, parent, false);
            vp.setAdapter(bannerAdapter);
            viewHolder = new PushPageHolder(vp);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.homepage_task_preview,
                    parent, false);
            viewHolder = new TaskPreviewHolder(view, viewType, mContext);
        }
        return viewHolder;
    }


    static class TaskPreviewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iv_task_head_icon;

        TextView tv_task_nick_name, tv_task_price, tv_task_describe, tv_task_time_and_distance;

        LinearLayout ll_task_images;

        Context context;

        /**
         * imageCount is the view type from getItemViewType, which is the task's getPicExist value.
         */
        public TaskPreviewHolder(View itemView, int imageCount, Context context) {
            super(itemView);
            this.context = context;
            iv_task_head_icon = (ImageView) itemView.findViewById(R.id
                    .iv_homepage_task_head_icon);
            tv_task_nick_name = (TextView) itemView.findViewById(R.id.tv_homepage_task_nick_name);
            tv_task_price = (TextView) itemView.findViewById(R.id.tv_homepage_task_price);
            tv_task_describe = (TextView) itemView.findViewById(R.id.tv_homepage_task_describe);
            tv_task_time_and_distance = (TextView) itemView.findViewById(R.id
                    .tv_homepage_task_time_and_distance);
            ll_task_images = (LinearLayout) itemView.findViewById(R.id
                    .ll_homepage_task_images);
            createImageView(imageCount);
            itemView.setOnClickListener(this);
        }

        /**
         * Adds ImageViews until the row holds imageCount children. Because of the child-count
         * guard, slots already in the inflated layout count toward the total: one existing child
         * and imageCount 3 give two new views.
         */
        private void createImageView(int imageCount) {
            for (int i = 0; i < imageCount; i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout
                        .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A right margin of 10 pixels separates neighbouring thumbnails.
                lp.setMargins(0, 0, 10, 0);
                if (ll_task_images.getChildCount() < imageCount) {
                    ImageView imageview = new ImageView(context);
                    imageview.setLayoutParams(lp);
                    ll_task_images.addView(imageview);
                }
            }
        }


        @Override
        public void onClick(View v) {
            // position 0 is the banner, so task indices are shifted by one
            new HomePageRecyclerViewClickEvent(v).setArg1(getAdapterPosition() - 1).post();
        }
    }

    static class PushPageHolder extends RecyclerView.ViewHolder {

        public ViewPager pushPager;

        public PushPageHolder(View itemView) {
            super(itemView);
            pushPager = (ViewPager) itemView;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TaskPreviewHolder) {

            TaskPreviewHolder viewHolder = (TaskPreviewHolder) holder;
            L.d(getClass(), " display position= " + position);
            // The index is shifted by one for the banner row, matching getItemViewType and
            // getItemCount.
            TaskDetail taskDetail = data.get(position - 1);
            UserDetail user = taskDetail.getUser();
            // The URL is trimmed, so a URL of only whitespace counts as empty and no load is made.
            String headUrl = user.getHeadIcon().trim();
            if (!TextUtils.isEmpty(headUrl)) {
                Picasso.with(mContext).load(headUrl).into(viewHolder.iv_task_head_icon);
            }
            viewHolder.tv_task_nick_name.setText(user.getNickName());
            viewHolder.tv_task_price.setText("¥ " + taskDetail.getMoney());
            viewHolder.tv_task_describe.setText(taskDetail.getNews());


            // The client is shared by the application. A null last known location selects the
            // fallback text in the else branch.
            AMapLocationClient locationClient = ShibeiApplication.getInstance()
                    .getaMapLocationClient();
            AMapLocation currentLocation = locationClient.getLastKnownLocation();
            if (currentLocation != null) {
                // coordx is passed as latitude and coordy as longitude, the argument order of
                // LatLng(latitude, longitude).
                LatLng start = new LatLng(taskDetail.getCoordx(), taskDetail.getCoordy());
                LatLng end = new LatLng(currentLocation.getLatitude(), currentLocation
                        .getLongitude());
                // Straight-line distance in meters as a float, printed unrounded by
                // String.valueOf; for example, 1234.5 becomes "约1234.5m".
                float distance = AMapUtils.calculateLineDistance(start, end);
                // The first five characters of the formatted date are cut off here, while the
                // no-location branch shows the date in full.
                viewHolder.tv_task_time_and_distance.setText("约" + String.valueOf(distance) +
                        "m" + "/发布于:" + DateUtils.format(taskDetail.getTimeNow()).subSequence(5,
                        DateUtils
                        .format(taskDetail
                        .getTimeNow())
                        .length()));
            } else {
                viewHolder.tv_task_time_and_distance.setText("无当前位置信息" + "/发布于:" + DateUtils.format(taskDetail
                        .getTimeNow()));
            }

            List<PicListDetail> picList = taskDetail.getPicList();
            // Picture i goes into child i of the image row, whose slot count was fixed when the
            // holder was built for this view type.
            if (picList != null && picList.size() > 0) {
                for (int i = 0; i < picList.size(); i++) {
                    ImageView iv = (ImageView) viewHolder.ll_task_images.getChildAt(i);
                    // Loads the OssUtil thumbnail URL, centre-cropped to a square with
                    // homepage_task_preview_image_width on both sides.
                    Picasso.with(mContext).load(OssUtil.getThumblnailImage(picList.get(i)
                            .getPicUrl()))
                            .centerCrop().resizeDimen(R.dimen.homepage_task_preview_image_width, R.dimen
                            .homepage_task_preview_image_width).into(iv);

                }
            }
        } else {
            PushPageHolder pushPageHolder = (PushPageHolder) holder;
            // Setting the shared adapter again makes the pager rebuild its pages from the current
            // bannerData.
            pushPageHolder.pushPager.setAdapter(bannerAdapter);
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return -1;
        } else {
            // The picture count doubles as the view type, so a task whose count is -1 would be
            // built and bound as a banner row.
            return data.get(position - 1).getPicExist();
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the banner, so an empty data list still shows the banner.
        return data.size() + 1;
    }
}
