package d2;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Stand-in for the snackbar's callback from the snackbar manager (C0.k_2): shows and dismisses its bar. */
public final class f {
    public final k_2 snackbar;

    public f(k_2 snackbar) {
        this.snackbar = snackbar;
    }

    public void show() {
        if (snackbar.i.getParent() == null) {
            snackbar.parent.addView(snackbar.i, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void dismiss(int reason) {
        snackbar.parent.removeView(snackbar.i);
        C0.k_2.b().c(this);
    }
}
