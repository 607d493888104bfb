// Stand-in for the Baidu map SDK's Overlay: the empty common base of the overlays a MapView
// holds in getOverlays(). Nothing is drawn.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
