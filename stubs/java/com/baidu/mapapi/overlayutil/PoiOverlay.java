// Stand-in for PoiOverlay, a helper that Baidu ships as source in its map demo and in no SDK
// artifact: it puts the places of a PoiResult on a BaiduMap as markers, one per place.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap baiduMap;
    private final List<Overlay> markers = new ArrayList<>();
    private final List<LatLng> points = new ArrayList<>();
    private PoiResult poiResult;

    public PoiOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    /** Adds a marker for each place that has a location; the index of a marker is its place's. */
    public void addToMap() {
        markers.clear();
        points.clear();
        if (poiResult == null) {
            return;
        }
        for (PoiInfo info : poiResult.getAllPoi()) {
            markers.add(info.location == null ? null : baiduMap.addOverlay(new MarkerOptions().position(info.location)));
            points.add(info.location);
        }
    }

    /** Centres the map on the middle of the places' markers. */
    public void zoomToSpan() {
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE, minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (LatLng p : points) {
            if (p != null) {
                minLat = Math.min(minLat, p.latitude);
                maxLat = Math.max(maxLat, p.latitude);
                minLng = Math.min(minLng, p.longitude);
                maxLng = Math.max(maxLng, p.longitude);
            }
        }
        if (minLat <= maxLat) {
            LatLng centre = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                    new MapStatus.Builder().target(centre).zoom(baiduMap.getMapStatus().zoom).build()));
        }
    }

    /** Called with the index of the place whose marker was tapped; true when handled. */
    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Overlay marker) {
        int index = markers.indexOf(marker);
        return index >= 0 && onPoiClick(index);
    }
}
