package com.cyratra.android.tblnative;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Title view of a recommendation; keeping it in the layout lets the item be seen as displayed.
 */
public class TBLTextView extends AppCompatTextView {

    public TBLTextView(Context context) {
        super(context);
    }

    public TBLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
