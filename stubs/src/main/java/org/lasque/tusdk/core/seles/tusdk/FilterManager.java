// Stand-in for the TuSDK video SDK, which can't be had here: knows the normal (unfiltered) code and draws filter thumbnails (the filter applied to grey).
package org.lasque.tusdk.core.seles.tusdk;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import org.lasque.tusdk.core.seles.sources.SelesOutInput;

public class FilterManager {
    public static final String NORMAL = "Normal";
    private static final FilterManager sShared = new FilterManager();

    public static FilterManager shared() {
        return sShared;
    }

    public boolean isNormalFilter(String code) {
        return NORMAL.equals(code);
    }

    public void loadFilterThumb(ImageView imageView, String code) {
        imageView.setImageDrawable(new ColorDrawable(new SelesOutInput(code).process(Color.LTGRAY)));
    }
}
