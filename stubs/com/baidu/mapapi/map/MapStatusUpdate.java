// Stand-in for the Baidu map's status change.
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    final MapStatus mapStatus;

    MapStatusUpdate(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
    }
}
