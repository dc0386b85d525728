/*
 * Test screen showing a vertical list of name and age rows that grows by one each time the
 * floating button is pressed. onCreate wires the toolbar, layout manager and adapter. TestAdapter
 * owns the TestBean list, TestHolder caches each row's views for bindData to fill, and addData
 * appends and refreshes. The list starts empty, so nothing shows until the first press.
 */
package cn.minonor.shibei.app.activity.test;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.ui.activity.ShiBeiActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TestRecyclerViewActivity extends ShiBeiActivity {

    RecyclerView recyclerView;

    FloatingActionButton addFab;

    Toolbar toolbar;

    TestAdapter testAdapter;


    Random random;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_recyle_view);
        recyclerView = (RecyclerView) findViewById(R.id.test_recycler_view_01);
        addFab = (FloatingActionButton) findViewById(R.id.test_add_data_fab);
        toolbar = (Toolbar) findViewById(R.id.test_recyclerview_toolbar);
        {
            // The menu item is added before setSupportActionBar hands the toolbar over as the
            // action bar.
            toolbar.getMenu().add("测试RecyclerView").setIcon(R.mipmap.arrow);

        }

        setSupportActionBar(toolbar);
        testAdapter = new TestAdapter();
        // Without a layout manager the RecyclerView lays out no rows; LinearLayoutManager gives a
        // vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        random = new Random();
        recyclerView.setAdapter(testAdapter);
        testAdapter.notifyDataSetChanged();

        addFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Age is random.nextInt(), so it can be any int, including negatives.
                testAdapter.addData(new TestBean("add by fab", random.nextInt()));
            }
        });
    }


    /**
     * Inner, non-static class, so each holder keeps a reference to the activity. Row views are
     * looked up once here rather than on every bind.
     */
    class TestHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView ageView;
        private ImageView imageView;

        public TestHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.test_recyler_name);
            ageView = (TextView) itemView.findViewById(R.id.test_rewcyler_view_age);
            imageView = (ImageView) itemView.findViewById(R.id.test_recylerview_image);
        }


        public void bindData(TestBean data) {
            nameView.setText(data.name);
            // Leading spaces push the text right, so an age of 7 shows as "            age7".
            ageView.setText("            age" + data.age);
            imageView.setImageResource(R.mipmap.my_publish);
        }
    }

    class TestAdapter extends RecyclerView.Adapter<TestHolder> {

        List<TestBean> data = new ArrayList<>();

        @Override
        public TestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.test_recycler_view_item_layout, parent, false);
            return new TestHolder(v);
        }

        @Override
        public void onBindViewHolder(TestHolder holder, int position) {

            // position runs from 0 to getItemCount()-1, so get stays in range.
            holder.bindData(data.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public void addData(TestBean itemData) {

            data.add(itemData);
            // A full refresh rebinds every visible row, even though only one item was appended.
            notifyDataSetChanged();

        }

    }


    class TestBean {
        public String name;
        public int age;

        public TestBean(String name, int age) {
            this.name = name;
            this.age = age;
        }

    }

}
