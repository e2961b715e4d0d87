// Stand-in for the library's cascading menu popup: its showing levels and their anchor.
package app.layout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MenuPopup {
    public final List<MenuPopupEntry> showingMenus = new ArrayList<>();
    public View shownAnchorView;

    public boolean isShowing() {
        return !showingMenus.isEmpty() && showingMenus.get(0).window.isShowing();
    }

    // Closes every level, the deepest first.
    public void dismiss() {
        for (int i = showingMenus.size() - 1; i >= 0; i--) {
            showingMenus.get(i).window.dismiss();
        }
        showingMenus.clear();
    }
}
