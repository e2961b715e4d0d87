// Stand-in for the library's dialog base (an AppCompat-style dialog); its delegate is the window.
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class DialogHost extends Dialog {
    public DialogHost(Context context) {
        super(context);
    }

    // The window serves as the delegate: it has requestFeature(int).
    public Window getDelegate() {
        return getWindow();
    }
}
