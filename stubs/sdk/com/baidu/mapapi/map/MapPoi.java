// Stand-in for the Baidu map SDK's MapPoi: only used as a parameter type of
// MKMapViewListener.onClickMapPoi; it carries nothing.
package com.baidu.mapapi.map;

public class MapPoi {
}
