// Stand-in for the library's single-level menu popup: one window and its anchor.
package app.layout;

import android.view.View;

import widget.AnchoredPopup;

public class ContextMenuPopup {
    public final AnchoredPopup popup;
    public View shownAnchorView;

    public ContextMenuPopup(AnchoredPopup popup) {
        this.popup = popup;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }
}
