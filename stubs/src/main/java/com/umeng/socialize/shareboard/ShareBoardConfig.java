// Stand-in for the Umeng share SDK, which can't be had here: share board look. The stand-in board is a single
// list with no page indicator, so the indicator colours change nothing.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public void setIndicatorColor(int normalColor, int selectedColor) {
    }
}
