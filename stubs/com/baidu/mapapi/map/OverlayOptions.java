// Stand-in for the Baidu map's overlay options (base of MarkerOptions).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
