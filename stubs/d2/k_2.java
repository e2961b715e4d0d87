package d2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;

/** Stand-in for the Material Snackbar: a bar (i) holding the content, shown at the bottom of its parent. */
public final class k_2 {
    // Two framework view attributes that no theme sets, so both read -1 and the plain layout is used.
    public static final int[] B = {android.R.attr.id, android.R.attr.tag};

    public final ViewGroup parent;
    public final ViewGroup i;
    public final Context A;
    public final f t;
    public int k;

    public k_2(Context context, ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout contentCallback) {
        this.parent = parent;
        this.A = context;
        this.i = new FrameLayout(context);
        this.i.addView(content);
        this.t = new f(this);
        // The manager holds its callback weakly; the bar's view keeps this snackbar alive.
        this.i.setTag(this);
    }
}
