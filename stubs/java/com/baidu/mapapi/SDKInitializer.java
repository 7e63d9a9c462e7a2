// Part of the stand-in for the Baidu Map SDK (com.baidu.mapapi), which Maven Central does not
// serve. The map engine, its tiles and its search service are not rebuilt: the map is a plain
// placeholder.
package com.baidu.mapapi;

import android.content.Context;

/** The SDK's start. There is no engine, key or map data to set up here. */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
