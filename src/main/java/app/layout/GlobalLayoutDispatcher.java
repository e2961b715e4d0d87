/*
 * Serves as one global-layout listener whose kind picks how the target reacts to a layout pass.
 * Kinds 0 and 1 re-show a non-modal menu popup or dismiss it when its anchor is gone. Kind 3 does
 * the same for an anchored popup. Kind 2 shows a drop-down text field's popup, and any other kind
 * sizes the board and starts the game. Kinds 2 and default unregister after their first callback,
 * while 0, 1 and 3 run on every pass. The target must match the type the kind expects, or the cast
 * throws ClassCastException.
 */
package app.layout;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import app.promo.TileBoard;

import com.meldatia.game.colorpuzzle.MainActivity;

import tasks.DelayedRunnable;

import widget.AnchoredPopup;
import widget.DropDownEditText;

public final class GlobalLayoutDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Any value other than 0 to 3 reaches the MainActivity branch, not only one specific value.
     */
    public final int kind;
    public final Object target;

    public GlobalLayoutDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0:
                MenuPopup menuPopup = (MenuPopup) this.target;
                // The first entry's modal flag decides for the whole list; an empty list does
                // nothing.
                if (menuPopup.isShowing() && menuPopup.showingMenus.size() > 0 && !((MenuPopupEntry) menuPopup.showingMenus.get(0)).window.modal) {
                    View anchor = menuPopup.shownAnchorView;
                    // A null or hidden anchor dismisses the menu instead of showing it again.
                    if (anchor == null || !anchor.isShown()) {
                        menuPopup.dismiss();
                        return;
                    }
                    // Every open entry's window is shown again, not only the first.
                    for (Object entry : menuPopup.showingMenus) {
                        ((MenuPopupEntry) entry).window.show();
                    }
                    return;
                }
                return;
            case 1:
                ContextMenuPopup contextMenuPopup = (ContextMenuPopup) this.target;
                // Same pattern as kind 0, but for a single popup.
                if (contextMenuPopup.isShowing() && !contextMenuPopup.popup.modal) {
                    View anchor = contextMenuPopup.shownAnchorView;
                    if (anchor == null || !anchor.isShown()) {
                        contextMenuPopup.dismiss();
                        return;
                    } else {
                        contextMenuPopup.popup.show();
                        return;
                    }
                }
                return;
            case 2:
                DropDownEditText dropDownEditText = (DropDownEditText) this.target;
                // The listener removes itself below, so this check and show happen on the first
                // layout pass only.
                if (!dropDownEditText.getInternalPopup().isShowing()) {
                    dropDownEditText.popup.show(dropDownEditText.getTextDirection(), dropDownEditText.getTextAlignment());
                }
                ViewTreeObserver viewTreeObserver = dropDownEditText.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                    return;
                }
                return;
            case 3:
                AnchoredPopup anchoredPopup = (AnchoredPopup) this.target;
                View anchor = anchoredPopup.anchorView;
                // getGlobalVisibleRect both tests that the anchor is visible on screen and fills
                // visibleRect with its bounds.
                if (!anchor.isAttachedToWindow() || !anchor.getGlobalVisibleRect(anchoredPopup.visibleRect)) {
                    anchoredPopup.dismiss();
                    return;
                } else {
                    // The width is recomputed before show on each pass.
                    anchoredPopup.computeContentWidth();
                    anchoredPopup.show();
                    return;
                }
            default:
                MainActivity mainActivity = (MainActivity) this.target;
                // Read here because getWidth and getHeight return 0 before the view has been laid
                // out.
                mainActivity.viewWidth = mainActivity.boardLayout.getWidth();
                mainActivity.viewHeight = mainActivity.boardLayout.getHeight();
                String savedState = MainActivity.settings.getString("SAVED", "");
                // With the first-run hint, "#0" at 4 columns is used. An empty save tries the
                // selected photo at gridCols and falls back to "#0" at 4. Otherwise the saved
                // board is parsed.
                if (mainActivity.showFirstRunHint) {
                    mainActivity.startGame("#0", 4, null);
                } else if (savedState.equals("")) {
                    if (!mainActivity.startGame(MainActivity.selectedPhotoKey(), mainActivity.gridCols, null)) {
                        mainActivity.startGame("#0", 4, null);
                    }
                } else {
                    boolean loaded;
                    if (savedState.equals("")) {
                        loaded = mainActivity.startGame(null, mainActivity.gridCols, null);
                    } else {
                        try {
                            // first character is a flag, the rest is the serialized saved state
                            mainActivity.arranged = savedState.startsWith("Y");
                            TileBoard saved = new TileBoard(savedState.substring(1));
                            // The column count comes from the saved board rather than gridCols.
                            loaded = mainActivity.startGame(MainActivity.selectedPhotoKey(), saved.columns, saved);
                        } catch (Exception e) {
                            // If parsing throws, the game starts with "#0" at gridCols, not at 4.
                            loaded = mainActivity.startGame("#0", mainActivity.gridCols, null);
                        }
                    }
                    // A failed load falls back to "#0" at size 4. A successful load sets arranged
                    // to true whatever the leading flag was.
                    if (!loaded) {
                        mainActivity.startGame("#0", 4, null);
                    } else {
                        mainActivity.arranged = true;
                        mainActivity.alignTileGroups();
                    }
                }
                if (mainActivity.showFirstRunHint) {
                    // The hint step runs 1000 ms later, through a DelayedRunnable of kind 28 that
                    // holds this listener.
                    new Handler().postDelayed(new DelayedRunnable(28, this), 1000L);
                }
                // Unregistering keeps later layout passes from starting the game again.
                mainActivity.boardLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
        }
    }
}
