// Part of the stand-in for the Baidu Map SDK (com.baidu.mapapi), which Maven Central does not
// serve. The map engine, its tiles and its search service are not rebuilt: a change of MapStatus to
// apply.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
