// Stand-in for the library's popup helper reading a view's text direction and alignment.
package widget;

import android.view.View;

public final class PopupPositionHelper {
    public static int getTextDirection(View view) {
        return view.getTextDirection();
    }

    public static int getTextAlignment(View view) {
        return view.getTextAlignment();
    }
}
