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
        if (poiResult == null) {
            return;
        }
        for (PoiInfo info : poiResult.getAllPoi()) {
            Overlay marker = null;
            if (info.location != null) {
                marker = baiduMap.addOverlay(new MarkerOptions().position(info.location));
            }
            markers.add(marker);
        }
    }

    /** The placeholder map has no viewport to fit: it centres on the places' middle point. */
    public void zoomToSpan() {
        double lat = 0, lng = 0;
        int n = 0;
        for (PoiInfo info : poiResult == null ? new ArrayList<PoiInfo>() : poiResult.getAllPoi()) {
            if (info.location != null) {
                lat += info.location.latitude;
                lng += info.location.longitude;
                n++;
            }
        }
        if (n > 0) {
            MapStatus status = new MapStatus.Builder().target(new LatLng(lat / n, lng / n))
                    .zoom(baiduMap.getMapStatus().zoom).build();
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status));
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
