// Part of the stand-in for the Baidu Map SDK (com.baidu.mapapi), which Maven Central does not
// serve. The map engine, its tiles and its search service are not rebuilt: a place of the base map
// that was tapped. The placeholder draws none, so none is ever tapped.
package com.baidu.mapapi.map;

public final class MapPoi {
}
