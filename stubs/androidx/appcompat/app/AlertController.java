// Stand-in for AppCompat's dialog controller: only its list view (a plain ListView) and its button
// handler (a weak reference to the dialog) are used.
package androidx.appcompat.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.lang.ref.WeakReference;

public class AlertController {
    public static class RecycleListView extends ListView {
        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    public static class ButtonHandler {
        public WeakReference dialog;
    }
}
