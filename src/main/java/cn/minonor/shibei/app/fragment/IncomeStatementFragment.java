/*
 * Shows the signed-in user's income records as a list, with a total above it. On each view setup,
 * init attaches an adapter over the shared data list. If user info is stored, it then asks
 * UserManager for that user's records. The reply is handled in onEvent as a SelectMyFinishEvent. A
 * successful, non-empty reply replaces the rows in data, sets the total text and tells the adapter
 * to redraw. The adapter draws each row's finish time and money.
 */
package cn.minonor.shibei.app.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.data.handler.user.UserManager;
import cn.minonor.shibei.app.data.handler.user.event.SelectMyFinishEvent;
import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.error.ReportCatchedExceptionEvent;
import cn.minonor.shibei.data.entity.IncomeList;
import cn.minonor.shibei.data.entity.SelectMyFinishResponse;
import cn.minonor.shibei.data.entity.UserInfo;
import cn.minonor.shibei.ui.fragment.ShiBeiFragment;

import com.ShibeiException;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 收支情况
 */
@EFragment(R.layout.fragment_income_statement)
public class IncomeStatementFragment extends  ShiBeiFragment{

    @ViewById(R.id.fragment_income_statement_recycler_view)
    RecyclerView recyclerView;

    @ViewById(R.id.fragment_income_statement_total_income)
    TextView totalIncome;

    /**
     * Backing list shared by the adapter and onEvent. It is created once, and only when null, so
     * rows survive a recreated view.
     */
    private List<IncomeList> data;
    MyAdapter adapter;
    private UserInfo savedUserInfo;
    /**
     * Last reply received. It is overwritten on every event, including a null one.
     */
    private SelectMyFinishResponse eventData;

    @AfterViews
    public void init(){

        // The list is created before the adapter is attached because getItemCount reads
        // data.size() as soon as the RecyclerView asks for items. A new view gets its own adapter.
        if(recyclerView.getAdapter() == null){
            if(data == null){
                data = new ArrayList<IncomeList>();
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new MyAdapter();
            recyclerView.setAdapter(adapter);
        }

        // Read on every view setup, so each new view sends a fresh request.
        savedUserInfo = CustomApplication.getInstance().getUserInfo();

        if(savedUserInfo != null){
            // Without stored user info, no request goes out and the list stays empty.
            UserManager.getInstance().selectMyFinish(savedUserInfo.getUserId());
        }

    }

    public void onEvent(SelectMyFinishEvent event){
        eventData = event.getEventData();
        // 处理返回数据
        if(eventData != null){
            // Both the code and the success flag must match. Any other reply leaves the current
            // rows and total untouched, and nothing is reported.
            if(eventData.getCode().equals("1000") && eventData.getSuccess().equals("1")){
                List<IncomeList> data = eventData.getData();
                // An empty or null row list is ignored, so the previous rows and total stay on
                // screen.
                if(data != null && data.size() > 0){
                    try{
                        // Rows go into the field this.data, not the local list of the same name,
                        // and replace the rows already shown.
                        this.data.clear();
                        this.data.addAll(eventData.getData());
                        // The total comes from the reply's money field, not from summing the rows.
                        totalIncome.setText(String.valueOf(eventData.getMoney()));
                        adapter.notifyDataSetChanged();
                    }catch (Exception e){
                        new ReportCatchedExceptionEvent(e,getActivity()).post();
                    }

                }
            }

        }else{
            // Only a null reply is reported as an error. Failed codes are dropped silently.
            new ReportCatchedExceptionEvent(new ShibeiException("没有获取到收支信息"),getActivity()).post();
        }
    }


    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_fragment_income_statement_recycler_view,viewGroup,false);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
            // position indexes the same list that getItemCount measures, so both must read
            // this.data.
            myViewHolder.finishTime.setText(data.get(position).getFinishtime());
            myViewHolder.taskPrice.setText(String.valueOf(data.get(position).getMoney()));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    private static class MyViewHolder extends RecyclerView.ViewHolder{

        TextView finishTime;
        TextView taskPrice;

        public MyViewHolder(View itemView) {
            super(itemView);

            finishTime = (TextView) itemView.findViewById(R.id.item_fragment_income_statement_finish_time);
            taskPrice = (TextView) itemView.findViewById(R.id.item_fragment_income_statement_task_price);

        }

    }
}
