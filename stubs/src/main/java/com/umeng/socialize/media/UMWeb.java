// Stand-in for the Umeng share SDK, which can't be had here: a web link to share; only its title is shown
// (as the share board's title), since no platform client receives it here.
package com.umeng.socialize.media;

public class UMWeb {
    private String title;

    public UMWeb(String url) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
