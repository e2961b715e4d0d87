// Stand-in for the library's ViewTreeObserver compat call.
package widget;

import android.view.ViewTreeObserver;

public final class ViewTreeObserverCompat {
    public static void removeOnGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }
}
