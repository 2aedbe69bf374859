// Stand-in for the Baidu map SDK, which can't be had here: the project reads only whether the search found anyone
// (the error it comes with), so it holds no list.
package com.baidu.mapapi.radar;

public class RadarNearbyResult {
}
