// Stand-in for one level of the library's cascading menu: its popup window.
package app.layout;

import widget.AnchoredPopup;

public class MenuPopupEntry {
    public final AnchoredPopup window;

    public MenuPopupEntry(AnchoredPopup window) {
        this.window = window;
    }
}
