// Stand-in for the Baidu map SDK, which can't be had here.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
