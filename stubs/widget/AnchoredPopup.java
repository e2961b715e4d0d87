// Stand-in for the library's anchored popup window; also the window type of the menu popups.
package widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

public class AnchoredPopup extends PopupWindow {
    public View anchorView;
    public final Rect visibleRect = new Rect();
    public boolean modal;

    public AnchoredPopup(Context context) {
        super(context);
    }

    // Measures the content and takes its width.
    public void computeContentWidth() {
        View content = getContentView();
        if (content != null) {
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            setWidth(content.getMeasuredWidth());
        }
    }

    // Shows below the anchor, or moves there when already showing.
    public void show() {
        if (isShowing()) {
            update(anchorView, getWidth(), getHeight());
        } else {
            showAsDropDown(anchorView);
        }
    }

    public void show(int textDirection, int textAlignment) {
        View content = getContentView();
        if (content != null) {
            content.setTextDirection(textDirection);
            content.setTextAlignment(textAlignment);
        }
        show();
    }
}
