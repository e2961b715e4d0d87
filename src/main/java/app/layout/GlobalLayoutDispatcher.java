package app.layout;

import compat.ViewCompatHelper;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import app.promo.TileBoard;

import com.meldatia.game.colorpuzzle.MainActivity;

import tasks.DelayedRunnable;

import java.util.WeakHashMap;

import widget.ViewTreeObserverCompat;
import widget.PopupPositionHelper;
import widget.AnchoredPopup;
import widget.DropDownEditText;

/**
 * One listener class serves several owners. The kind picks how target is cast, so each kind must
 * be paired with a target of the matching class.
 */
public final class GlobalLayoutDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int kind;
    public final Object target;

    public GlobalLayoutDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                MenuPopup menuPopup = (MenuPopup) obj;
                // Only non-modal menus are re-shown on a layout pass, and the first entry's window
                // decides for every level.
                if (menuPopup.isShowing() && menuPopup.showingMenus.size() > 0 && !((MenuPopupEntry) menuPopup.showingMenus.get(0)).window.modal) {
                    View view2 = menuPopup.shownAnchorView;
                    // A missing or hidden anchor closes the menu instead of showing it at a stale
                    // position.
                    if (view2 == null || !view2.isShown()) {
                        menuPopup.dismiss();
                        return;
                    }
                    // Every cascaded level is re-shown so each one follows the anchor after
                    // layout.
                    for (Object entry : menuPopup.showingMenus) {
                        ((MenuPopupEntry) entry).window.show();
                    }
                    return;
                }
                return;
            case 1:
                ContextMenuPopup contextMenuPopup = (ContextMenuPopup) obj;
                if (contextMenuPopup.isShowing() && !contextMenuPopup.popup.modal) {
                    View view3 = contextMenuPopup.shownAnchorView;
                    if (view3 == null || !view3.isShown()) {
                        contextMenuPopup.dismiss();
                        return;
                    } else {
                        contextMenuPopup.popup.show();
                        return;
                    }
                }
                return;
            case 2:
                DropDownEditText dropDownEditText = (DropDownEditText) obj;
                // The popup is shown only if it is not already up. The listener is then removed,
                // so this runs once per registration.
                if (!dropDownEditText.getInternalPopup().isShowing()) {
                    dropDownEditText.popup.show(PopupPositionHelper.getTextDirection(dropDownEditText), PopupPositionHelper.getTextAlignment(dropDownEditText));
                }
                ViewTreeObserver viewTreeObserver = dropDownEditText.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    ViewTreeObserverCompat.removeOnGlobalLayoutListener(viewTreeObserver, this);
                    return;
                }
                return;
            case 3:
                AnchoredPopup anchoredPopup = (AnchoredPopup) obj;
                View view4 = anchoredPopup.anchorView;
                WeakHashMap weakHashMap = ViewCompatHelper.weakViewMap;
                // getGlobalVisibleRect also fills visibleRect. False means the anchor is fully
                // clipped, so the popup closes.
                if (!view4.isAttachedToWindow() || !view4.getGlobalVisibleRect(anchoredPopup.visibleRect)) {
                    anchoredPopup.dismiss();
                    return;
                } else {
                    // The width is recomputed before showing so it matches the new layout.
                    anchoredPopup.computeContentWidth();
                    anchoredPopup.show();
                    return;
                }
            default:
                MainActivity mainActivity2 = (MainActivity) obj;
                // The sizes are read here because they are still zero before the first layout
                // pass.
                mainActivity2.viewWidth = mainActivity2.boardLayout.getWidth();
                mainActivity2.viewHeight = mainActivity2.boardLayout.getHeight();
                String string = MainActivity.settings.getString("SAVED", "");
                if (mainActivity2.showFirstRunHint) {
                    mainActivity2.startGame("#0", 4, null);
                } else if (string.equals("")) {
                    if (!mainActivity2.startGame(MainActivity.selectedPhotoKey(), mainActivity2.gridCols, null)) {
                        mainActivity2.startGame("#0", 4, null);
                    }
                } else {
                    boolean loaded;
                    if (string.equals("")) {
                        loaded = mainActivity2.startGame(null, mainActivity2.gridCols, null);
                    } else {
                        try {
                            // first character is a flag, the rest is the serialized saved state
                            mainActivity2.arranged = string.startsWith("Y");
                            // Any exception while parsing or loading the saved text falls back to
                            // "#0" at the current grid size.
                            TileBoard saved = new TileBoard(string.substring(1));
                            loaded = mainActivity2.startGame(MainActivity.selectedPhotoKey(), saved.columns, saved);
                        } catch (Exception e) {
                            loaded = mainActivity2.startGame("#0", mainActivity2.gridCols, null);
                        }
                    }
                    // A failed load falls back to "#0" at size 4. A successful load sets restored
                    // to true whatever the leading flag was.
                    if (!loaded) {
                        mainActivity2.startGame("#0", 4, null);
                    } else {
                        mainActivity2.arranged = true;
                        mainActivity2.alignTileGroups();
                    }
                }
                if (mainActivity2.showFirstRunHint) {
                    new Handler().postDelayed(new DelayedRunnable(28, this), 1000L);
                }
                // Removing the listener keeps the puzzle loading to one run instead of repeating
                // on every later layout pass.
                mainActivity2.boardLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
        }
    }
}
