/*
 * Place picker for a task: init centres the map on the last known location, marks it and asks for
 * reverse geocoding, whose answer fills the address field. confirm returns the address and point
 * with result code 200, and the lifecycle overrides forward resume, pause and destroy to the
 * MapView.
 */
package cn.minonor.shibei.app.map;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.widget.EditText;

import cn.minonor.shibei.app.R;
import cn.minonor.shibei.app.ShibeiApplication;
import cn.minonor.shibei.ui.activity.ShiBeiActivity;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Picks the task's place: the map on the device's last known location, its address from reverse
 * geocoding when the service answers, else typed by the person. Confirm answers 200 with the
 * address and the point; back cancels.
 */
@EActivity(R.layout.activity_map)
public class MapActivity extends ShiBeiActivity implements GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Extra keys under which confirm puts the address and point; callers read the result by these
     * keys.
     */
    public static final String ADDRESS_KEY = "address";
    public static final String TASK_POINT_KEY = "task_point";

    @ViewById(R.id.map_view)
    MapView mapView;

    @ViewById(R.id.map_address)
    EditText addressText;

    /**
     * Stays null when no last known location exists, and confirm then refuses to finish.
     */
    LatLonPoint taskPoint;

    @AfterViews
    void init() {
        // The MapView must receive onCreate before its map is used; null means no saved map state
        // is restored.
        mapView.onCreate(null);
        Location location = ShibeiApplication.getInstance().getaMapLocationClient().getLastKnownLocation();
        if (location != null) {
            taskPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
            // Zoom level 15 centres the camera on the point, which is converted to the map's
            // LatLng type.
            mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(taskPoint), 15));
            mapView.getMap().addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(taskPoint)));
            GeocodeSearch geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
            // Asks for the address within 200 metres of the point, using the AMAP coordinate
            // system; the answer arrives in onRegeocodeSearched.
            geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(taskPoint, 200, GeocodeSearch.AMAP));
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Each level is checked, so a failed or empty answer leaves whatever the person has typed.
        if (result != null && result.getRegeocodeAddress() != null
                && result.getRegeocodeAddress().getFormatAddress() != null) {
            addressText.setText(result.getRegeocodeAddress().getFormatAddress());
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    @Click(R.id.map_confirm)
    void confirm() {
        // Both a point and a non-blank address are required; for example, whitespace-only text
        // trims to empty and shows the error instead.
        if (taskPoint == null || addressText.getText().toString().trim().isEmpty()) {
            addressText.setError("请输入任务地点");
            return;
        }
        Intent data = new Intent();
        data.putExtra(ADDRESS_KEY, addressText.getText().toString().trim());
        data.putExtra(TASK_POINT_KEY, taskPoint);
        // Callers must check for 200 rather than RESULT_OK; going back leaves the result as
        // cancelled.
        setResult(200, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle call is forwarded after super so the MapView follows the activity's
        // state.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
