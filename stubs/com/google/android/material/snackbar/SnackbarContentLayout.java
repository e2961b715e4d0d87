package com.google.android.material.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for the Material snackbar content: a LinearLayout whose first TextView is the message. */
public final class SnackbarContentLayout extends LinearLayout {

    public SnackbarContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getMessageView() {
        for (int n = 0; n < getChildCount(); n++) {
            if (getChildAt(n) instanceof TextView) return (TextView) getChildAt(n);
        }
        return null;
    }
}
