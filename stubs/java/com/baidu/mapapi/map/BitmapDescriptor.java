// Part of the stand-in for the Baidu Map SDK (com.baidu.mapapi), which Maven Central does not
// serve. The map engine, its tiles and its search service are not rebuilt: a marker's icon, kept as
// the resource id it came from.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
