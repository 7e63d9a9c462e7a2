// Part of the stand-in for the Baidu Map SDK (com.baidu.mapapi), which Maven Central does not
// serve. The map engine, its tiles and its search service are not rebuilt: what is drawn over the
// map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
