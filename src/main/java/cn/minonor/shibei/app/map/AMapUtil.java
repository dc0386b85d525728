/*
 * Converts a search-service LatLonPoint into a map-model LatLng by copying its latitude and
 * longitude.
 */
package cn.minonor.shibei.app.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class AMapUtil {

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
