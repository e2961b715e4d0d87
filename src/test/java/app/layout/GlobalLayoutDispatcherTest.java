/*
 * Robolectric tests of GlobalLayoutDispatcher for its four kinds: 0 with a cascading MenuPopup, 1
 * with a ContextMenuPopup, 2 with a DropDownEditText and 3 with an AnchoredPopup. Each test
 * registers a dispatcher on a view tree observer, forces a layout pass and checks whether popups
 * are shown, resized or dismissed, mostly as the 50 x 50 anchor is hidden, moved away or detached.
 */
package app.layout;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import widget.AnchoredPopup;
import widget.DropDownEditText;

@RunWith(RobolectricTestRunner.class)
public class GlobalLayoutDispatcherTest {
    private Activity activity;
    private FrameLayout root;
    private View anchor;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        root = new FrameLayout(activity);
        anchor = new View(activity);
        root.addView(anchor, 50, 50);
        activity.setContentView(root);
        // The first layout pass runs before any dispatcher is added, so tests start from a
        // laid-out anchor.
        layout();
    }

    /**
     * requestLayout alone only schedules the pass; idling the main looper runs it and the global
     * layout callbacks.
     */
    private void layout() {
        root.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The content's minimum width is the width the shown popup is expected to take, as the kind 3
     * test checks with 40.
     */
    private AnchoredPopup popup(int width) {
        AnchoredPopup popup = new AnchoredPopup(activity);
        View content = new View(activity);
        content.setMinimumWidth(width);
        popup.setContentView(content);
        popup.anchorView = anchor;
        return popup;
    }

    private void listen(int kind, Object target) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutDispatcher(kind, target));
    }

    // Only the first level is up; a re-show brings up the second.
    private AnchoredPopup menu(boolean shown, boolean modal, View shownAnchor) {
        MenuPopup menu = new MenuPopup();
        AnchoredPopup first = popup(10);
        first.modal = modal;
        menu.showingMenus.add(new MenuPopupEntry(first));
        menu.showingMenus.add(new MenuPopupEntry(popup(10)));
        menu.shownAnchorView = shownAnchor;
        if (shown) first.show();
        listen(0, menu);
        layout();
        // null means the dispatcher emptied showingMenus.
        return menu.showingMenus.isEmpty() ? null : menu.showingMenus.get(1).window;
    }

    @Test
    public void cascadingMenuFollowsLayout() {
        // The second level comes up only when the first is showing and not modal and the anchor is
        // set and visible.
        assertTrue(menu(true, false, anchor).isShowing());
        assertFalse(menu(false, false, anchor).isShowing());
        assertFalse(menu(true, true, anchor).isShowing());
        assertEquals(null, menu(true, false, null));
        anchor.setVisibility(View.INVISIBLE);
        assertEquals(null, menu(true, false, anchor));
    }

    @Test
    public void singlePopupFollowsLayout() {
        AnchoredPopup popup = popup(10);
        ContextMenuPopup menu = new ContextMenuPopup(popup);
        menu.shownAnchorView = anchor;
        listen(1, menu);
        layout();
        assertFalse(popup.isShowing());
        popup.show();
        // A width set between layouts reaches the shown window's layout params on the next pass.
        popup.setWidth(77);
        layout();
        assertEquals(77, popup.getContentView().getRootView().getLayoutParams().width);
        anchor.setVisibility(View.INVISIBLE);
        // A modal popup survives its hidden anchor; a non-modal one is dismissed, as it is once
        // the anchor reference is null.
        popup.modal = true;
        layout();
        assertTrue(popup.isShowing());
        popup.modal = false;
        layout();
        assertFalse(popup.isShowing());
        popup.show();
        menu.shownAnchorView = null;
        layout();
        assertFalse(popup.isShowing());
    }

    @Test
    public void dropDownShowsItsPopupOnce() {
        DropDownEditText edit = new DropDownEditText(activity);
        edit.popup.setContentView(new View(activity));
        root.addView(edit);
        edit.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutDispatcher(2, edit));
        layout();
        assertTrue(edit.popup.isShowing());
        // After a dismissal the next layout does not show the popup again.
        edit.popup.dismiss();
        layout();
        assertFalse(edit.popup.isShowing());
    }

    @Test
    public void anchoredPopupClosesWhenAnchorIsClippedOrDetached() {
        AnchoredPopup popup = popup(40);
        listen(3, popup);
        layout();
        assertTrue(popup.isShowing());
        assertEquals(40, popup.getWidth());
        // Moving the anchor far outside the root dismisses the popup, and after removal it stays
        // closed.
        anchor.setTranslationX(5000);
        layout();
        assertFalse(popup.isShowing());
        root.removeView(anchor);
        layout();
        assertFalse(popup.isShowing());
    }
}
