/*
 * Test screen that fires user requests and a distance calculation from buttons and prints the
 * results into one TextView. The login and user-info buttons call UserManager, and the two
 * handlers take PhoneLoginEvent and ObtainUserInfoEvent objects and flatten each response into a
 * dash-separated line. The distance button calls the nested MapUtils directly and shows the
 * returned value. resultText is looked up in onCreate, before any click or handler writes to it.
 */
package cn.minonor.shibei.app.activity.test;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.data.handler.system.SystemManager;
import cn.minonor.shibei.app.data.handler.task.TaskManager;
import cn.minonor.shibei.app.data.handler.user.UserManager;
import cn.minonor.shibei.app.data.handler.user.event.ObtainUserInfoEvent;
import cn.minonor.shibei.app.data.handler.user.event.PhoneLoginEvent;
import cn.minonor.shibei.data.entity.ObtainUserInfoResponse;
import cn.minonor.shibei.data.entity.PhoneLoginResponse;
import cn.minonor.shibei.ui.activity.ShiBeiActivity;

public class TestEventBusActivity extends ShiBeiActivity {


    /**
     * Managers are singletons fetched once when the activity object is constructed, and only
     * userManager is used here.
     */
    UserManager userManager = UserManager.getInstance();

    TaskManager taskManager = TaskManager.getInstance();

    SystemManager systemManager = SystemManager.getInstance();


    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_event_bus);
        resultText = (TextView) findViewById(R.id.test_update_user_info_result);
        findViewById(R.id.test_phone_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fixed phone number and code. No return value is used, so the screen changes only
                // when a PhoneLoginEvent reaches onEventMainThread.
                TestEventBusActivity.this.userManager.phoneLogin("13800000000", "9527");
            }
        });

        findViewById(R.id.test_update_user_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tester", "click");
                // Requests user 50. The text changes only when onEvent receives an
                // ObtainUserInfoEvent.
                TestEventBusActivity.this.userManager.obtainUserInfo(50L);
            }
        });


        findViewById(R.id.test_calc_distance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Two points on latitude 30 that are 10 degrees of longitude apart, which the
                // formula below puts at about 963.7 km.
                double distance = MapUtils.getDistance(30, 120, 30, 130);

                TestEventBusActivity.this.resultText.setText(String.valueOf(distance));
                Log.e("tester", "click");
            }
        });

    }

    public void onEvent(ObtainUserInfoEvent obtainUserInfoEvent) {
        Log.e("tester", "accept");
        StringBuffer stringBuffer = new StringBuffer();
        ObtainUserInfoResponse eventData = obtainUserInfoEvent.getEventData();
        // Fields are joined with "---" in a fixed order, ending with a trailing separator.
        // getData() is dereferenced for every user field, so the response is expected to carry
        // non-null data.
        stringBuffer.append(eventData.getCode()).append("---")
                .append(eventData.getSuccess()).append("---")
                .append(eventData.getMsg()).append("---")
                .append(eventData.getData().getUserId()).append("---")
                .append(eventData.getData().getPhone()).append("---")
                .append(eventData.getData().getUserName()).append("---")
                .append(eventData.getData().getNickName()).append("---")
                .append(eventData.getData().getHeadIcon()).append("---")
                .append(eventData.getData().getSex()).append("---");

        this.resultText.setText(stringBuffer.toString());
    }

    /**
     * Same formatting as onEvent but for the login response, which adds the address and ends with
     * "Over" instead of a separator.
     */
    public void onEventMainThread(PhoneLoginEvent phoneLoginEvent) {
        StringBuffer stringBuffer = new StringBuffer();
        PhoneLoginResponse eventData = phoneLoginEvent.getEventData();
        stringBuffer.append(eventData.getCode()).append("---")
                .append(eventData.getSuccess()).append("---")
                .append(eventData.getMsg()).append("---")
                .append(eventData.getData().getUserId()).append("---")
                .append(eventData.getData().getUserName()).append("---")
                .append(eventData.getData().getNickName()).append("---")
                .append(eventData.getData().getAddress()).append("---")
                .append(eventData.getData().getPhone()).append("---")
                .append(eventData.getData().getSex()).append("---")
                .append(eventData.getData().getHeadIcon()).append("---")
                .append("Over");

        this.resultText.setText(stringBuffer.toString());
    }


    public static class MapUtils {


        /**
         * The radius is in kilometres, so getDistance returns kilometres.
         */
        private static double EARTH_RADIUS = 6378.137;

        private static double rad(double d) {
            // Converts degrees to radians: 180 gives π and 30 gives about 0.5236.
            return d * Math.PI / 180.0;
        }

        /**
         * 计算地球上任意两点(经纬度)距离
         *
         * @param lat1 第一点纬度
         * @param lng1 第一点经度
         * @param lat2 第二点纬度
         * @param lng2 第二点经度
         * @return 返回距离 单位：千米，保留四位小数
         */
        public static double getDistance(double lat1, double lng1, double lat2,
                                         double lng2) {
            double radLat1 = rad(lat1);
            double radLat2 = rad(lat2);
            // a and b are the latitude and longitude differences in radians. Their sign does not
            // matter, because only the squared sines of their halves are used.
            double a = radLat1 - radLat2;
            double b = rad(lng1) - rad(lng2);

            // Haversine central angle: 2·asin(sqrt(sin²(Δlat/2) + cos lat1·cos
            // lat2·sin²(Δlng/2))). For (30,120) to (30,130), a is 0, sin²(b/2) ≈ 0.0076, times
            // 0.75 ≈ 0.0057, the square root ≈ 0.0755, and the angle ≈ 0.1511 rad.
            double s = 2.0 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2.0), 2.0)
                    + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2.0), 2.0)));
            s *= EARTH_RADIUS;
            // 0.1511 rad × 6378.137 ≈ 963.7 km. Multiplying by 10000, rounding to a long and
            // dividing back keeps four decimal places.
            return Math.round(s * 10000) / 10000.0;
        }

    }


}
