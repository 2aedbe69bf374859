// Stand-in for the TuSDK video SDK, which can't be had here: a text button.
package org.lasque.tusdk.core.view.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TuSdkTextButton extends TextView {
    public TuSdkTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
