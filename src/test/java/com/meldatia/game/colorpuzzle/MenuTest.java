/*
 * Robolectric tests that drive MainActivity through its menu row and its billing callbacks, then
 * read the outcome back from views, bitmaps and the shared preferences. Each test first calls
 * launch, which commits preferences that skip the first-run start and pick a palette, moves the
 * clock a second on, builds the activity and drains the main looper. Taps go by icon id rather
 * than by position, so the helpers stay valid when icons come or go. Colour checks sample the
 * bitmap that each tile view keeps as a tag.
 */
package com.meldatia.game.colorpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import app.promo.ColorGridAdapter;
import app.promo.PurchaseHandler;
import billing.Result;
import billing.Results;
import com.android.billingclient.api.Purchase;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * A purchase record for the premium product with token t and no purchaseState field; the
     * acknowledge assertion looks for this token, and the pending record below differs by carrying
     * purchaseState 4.
     */
    private static final String PREMIUM = "{\"productId\":\"premium_upgrade\",\"purchaseToken\":\"t\",\"acknowledged\":false}";

    @Test
    public void levelPickerShowsSizesOfThePaletteAndStartsTheChosenOne() throws Exception {
        // Palette 5 is chosen so the test can show that a size change keeps it; no COLS is
        // written, and the board comes up at 4×4.
        MainActivity activity = launch(5).get();
        tap(activity, 2131165366);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Choose a Level", shadowOf(dialog).getTitle().toString());
        GridView grid = dialog.findViewById(2131230913);
        // Twelve sizes, because the label at position i reads (i+3)×(i+3): position 0 is 3×3 and
        // position 11 is 14×14.
        assertEquals(12, grid.getAdapter().getCount());
        for (int i = 0; i < 12; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals((i + 3) + "×" + (i + 3), label(cell));
            // Only position 1, the 4×4 size the board was launched at, carries the selectable
            // background.
            assertEquals(i == 1, marked(cell));
        }
        // The 4×4 preview must match the live board cell for cell, which only holds while the
        // board is still solved.
        assertPreviewIsBoard(grid.getAdapter().getView(1, null, grid), activity);

        // Position 3 is 6×6 by the same i+3 rule; the dialog must close and a solved 6×6 board
        // must replace the 4×4 one.
        grid.performItemClick(null, 3, 0);
        assertFalse(dialog.isShowing());
        assertSolved(activity, 6);
        assertEquals("#5", activity.currentPhotoKey);
    }

    @Test
    public void colorBoardPickerShowsPalettesAtTheSizeAndStartsTheChosenOne() throws Exception {
        // Palette 7 at the 4×4 size, so the picker should mark position 7.
        MainActivity activity = launch(7).get();
        tap(activity, 2131165374);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Choose a Color Board", shadowOf(dialog).getTitle().toString());
        GridView grid = dialog.findViewById(2131230913);
        // One entry per palette, 252 in all, labelled from 1: position 0 reads 1 and position 251
        // reads 252.
        assertEquals(252, grid.getAdapter().getCount());
        for (int i : new int[]{0, 7, 251}) {
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals("" + (i + 1), label(cell));
            assertEquals(i == 7, marked(cell));
        }
        assertPreviewIsBoard(grid.getAdapter().getView(7, null, grid), activity);

        // Picking position 9 stores palette 9 and rebuilds a solved board at the same 4×4 size.
        grid.performItemClick(null, 9, 0);
        assertFalse(dialog.isShowing());
        assertEquals(9, prefs().getInt("SELECTED_PHOTO", -1));
        assertSolved(activity, 4);
        // Tile 0's centre shows the first colour of palette 9, so the choice reached the board and
        // not only the preference.
        assertEquals(MainActivity.colorPalettes[9][0], pieceColor(activity, 0, false));
    }

    @Test
    public void themeCyclesTheBoardBackground() throws Exception {
        MainActivity activity = launch(0).get();
        // Slot 0 holds the colour at launch, and slots 1 to 3 hold the colour after each tap.
        int[] colors = new int[4];
        colors[0] = background(activity);
        for (int i = 1; i <= 3; i++) {
            tap(activity, 2131165377);
            // The stored theme steps 1, 2, 0, because i % 3 wraps on the third tap.
            assertEquals(i % 3, prefs().getInt("THEME", -1));
            colors[i] = background(activity);
        }
        // Three taps give three distinct backgrounds, and the fourth reading equals the first, so
        // the cycle has length three.
        assertEquals(3, Arrays.stream(colors).distinct().count());
        assertEquals(colors[0], colors[3]);
    }

    @Test
    public void threeDFlipsTheTileLookThroughARecreate() throws Exception {
        ActivityController<MainActivity> controller = launch(0);
        MainActivity before = controller.get();
        // Before the toggle every tile is shaded: no tile has equal edge and centre pixels.
        assertEquals(0, flatTiles(before));
        tap(before, 2131165350);
        MainActivity after = controller.get();
        // The controller hands back a different instance, so the tap recreated the activity rather
        // than redrawing the old one.
        assertTrue(after != before);
        assertFalse(prefs().getBoolean("IS_3D", true));
        assertEquals(16, flatTiles(after));
    }

    @Test
    public void proTapWithoutBillingOnlyToasts() throws Exception {
        MainActivity activity = launch(0).get();
        tap(activity, 2131165359);
        assertEquals("Unable to initiate purchase.", ShadowToast.getTextOfLatestToast());
        // Neither the field nor the IS_PRO key is set, the banner stays in the ad container, and
        // the pro icon remains in the menu.
        assertFalse(activity.isPro || prefs().contains("IS_PRO"));
        assertEquals(1, activity.adContainer.getChildCount());
        assertTrue(icons(activity).contains(2131165359));
    }

    @Test
    public void ownedPremiumPurchaseMakesTheGamePro() throws Exception {
        MainActivity activity = launch(0).get();
        // The response goes straight to a fresh PurchaseHandler; idle then runs whatever was
        // posted to the main looper before the checks.
        new PurchaseHandler(activity).onPurchasesResponse(Results.i, List.of(new Purchase(PREMIUM)));
        idle();
        assertTrue(prefs().getBoolean("IS_PRO", false));
        assertEquals("t", activity.billingClient.acknowledged.get(0).purchaseToken);
        // Going pro empties the ad container and hides the exit ad's parent view.
        assertEquals(0, activity.adContainer.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.exitAdParent).getVisibility());
        // Moving the clock on a second keeps this updateMenuGrid call from being skipped as too
        // soon, so the rebuilt row can be checked for the missing pro icon.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.updateMenuGrid();
        assertFalse(icons(activity).contains(2131165359));
        // With the banner row gone the menu row stays at the bottom and the board keeps its height
        View menuRow = activity.findViewById(2131230914);
        assertEquals(activity.findViewById(android.R.id.content).getHeight(), menuRow.getBottom());
        assertEquals(menuRow.getTop(), activity.boardLayout.getBottom());
        assertTrue(activity.boardLayout.getHeight() > 0);
        activity.tileViews[0].performClick();
        assertTrue(activity.arranged);

        // For pro, back opens no alert dialog; the exit prompt text appears in the content view
        // instead.
        activity.onBackPressed();
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(hasText(activity.findViewById(android.R.id.content), "Press again to exit"));

        // A fresh launch reads pro back from the stored IS_PRO key and still lays out a 16-tile
        // board with a real height.
        MainActivity pro = launch(0).get();
        assertTrue(pro.isPro);
        assertTrue(pro.boardLayout.getHeight() > 0);
        assertEquals(16, pro.tileViews.length);
    }

    @Test
    public void onlyAnOwnedPremiumUpgradeInAnOkResponseMakesPro() throws Exception {
        MainActivity activity = launch(0).get();
        PurchaseHandler handler = new PurchaseHandler(activity);
        // A pending record with purchaseState 4 and a record for another product; neither may make
        // the game pro.
        String pending = "{\"productId\":\"premium_upgrade\",\"purchaseState\":4}";
        handler.onPurchasesResponse(Results.i, List.of(new Purchase(pending), new Purchase("{\"productId\":\"x\"}")));
        // getBoolean defaults to true here, so the check passes only if IS_PRO was stored as
        // false: a response without a qualifying purchase writes false rather than leaving the key
        // absent.
        assertFalse(activity.isPro || prefs().getBoolean("IS_PRO", true));
        // The premium record under a DISCONNECTED result code is ignored.
        handler.onPurchasesResponse(Results.DISCONNECTED, List.of(new Purchase(PREMIUM)));
        assertFalse(activity.isPro);
        handler.onPurchasesResponse(Results.i, List.of(new Purchase(PREMIUM)));
        // An empty OK response follows the premium one before the looper runs; the end state is
        // not pro, with IS_PRO false and, once posted work runs, the banner still there.
        handler.onPurchasesResponse(Results.i, Collections.emptyList());
        assertFalse(activity.isPro || prefs().getBoolean("IS_PRO", true));
        idle();
        assertEquals(1, activity.adContainer.getChildCount());
    }

    @Test
    public void purchasesUpdatedToastsByResult() throws Exception {
        MainActivity activity = launch(0).get();
        // With result code 1 the test expects no toast at all; shownToastCount counts every toast
        // shown since the test began.
        activity.v(new Result(1, ""), null);
        assertEquals(0, ShadowToast.shownToastCount());
        activity.v(new Result(6, ""), null);
        assertEquals("Unable to complete Purchase.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isPro);
        // The OK result with the premium record must lead, after idle, to the success toast, the
        // stored key and an empty ad container.
        activity.v(Results.i, List.of(new Purchase(PREMIUM)));
        idle();
        assertEquals("Upgraded to Pro!", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean("IS_PRO", false));
        assertEquals(0, activity.adContainer.getChildCount());
    }

    private static ActivityController<MainActivity> launch(int photo) {
        // FIRST_RUN false keeps the board waiting solved instead of starting a round by itself;
        // commit writes synchronously, so both values are stored before the activity is built.
        prefs().edit().putBoolean("FIRST_RUN", false).putInt("SELECTED_PHOTO", photo).commit();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // setup drives the activity through create, start and resume until it is visible; idle
        // then runs the work it posted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    private static SharedPreferences prefs() {
        // Package name plus _preferences in private mode is the file Android uses for default
        // shared preferences, so the test reads the same values the activity writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences(
                RuntimeEnvironment.getApplication().getPackageName() + "_preferences", 0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Integer> icons(MainActivity activity) {
        GridView row = activity.findViewById(2131230914);
        // The adapter's icon ids in adapter order, so an index in this list is an item position.
        return Arrays.stream(((ColorGridAdapter) row.getAdapter()).iconIds).boxed().toList();
    }

    private static void tap(MainActivity activity, int icon) {
        // Fails the test if the icon is absent rather than clicking position -1; after the click,
        // idle lets the effect finish.
        int position = icons(activity).indexOf(icon);
        assertTrue(position >= 0);
        ((GridView) activity.findViewById(2131230914)).performItemClick(null, position, 0);
        idle();
    }

    private static String label(View cell) {
        return ((TextView) cell.findViewById(R.id.label)).getText().toString();
    }

    private static boolean marked(View cell) {
        // A cell counts as marked only if it has a background inflated from R.drawable.selectable;
        // a cell without a background is unmarked.
        return cell.getBackground() != null
                && shadowOf(cell.getBackground()).getCreatedFromResId() == R.drawable.selectable;
    }

    private static int background(MainActivity activity) {
        // Pixel (1,1), one pixel in from the corner of the board's background bitmap.
        return ((BitmapDrawable) activity.boardLayout.getBackground()).getBitmap().getPixel(1, 1);
    }

    private static int pieceColor(MainActivity activity, int index, boolean edge) {
        Bitmap piece = (Bitmap) activity.tileViews[index].getTag(2131230733);
        // Samples the vertical middle of the piece bitmap, either one pixel from the left edge or
        // at the centre; for a 56-pixel piece that is (1,28) or (28,28).
        return piece.getPixel(edge ? 1 : piece.getWidth() / 2, piece.getHeight() / 2);
    }

    private static int flatTiles(MainActivity activity) {
        int flat = 0;
        for (int i = 0; i < activity.tileViews.length; i++) {
            // A shaded tile differs between edge and centre, so the count is 0 when every tile is
            // shaded and equals the tile count when every tile is flat.
            flat += pieceColor(activity, i, true) == pieceColor(activity, i, false) ? 1 : 0;
        }
        return flat;
    }

    // The preview at the current size shows the board's colours, cell for cell
    private static void assertPreviewIsBoard(View cell, MainActivity activity) {
        Bitmap preview = ((BitmapDrawable) cell.findViewById(R.id.image).getBackground()).getBitmap();
        int n = activity.gridCols;
        // Each board cell takes width / n pixels of the preview.
        int pixel = preview.getWidth() / n;
        for (int i = 0; i < n * n; i++) {
            // Cell i lies at column i % n and row i / n, and the sample is its centre; with n = 4
            // and a 100-pixel preview, pixel is 25 and cell 5 is sampled at (37,37).
            int color = preview.getPixel(i % n * pixel + pixel / 2, i / n * pixel + pixel / 2);
            assertEquals(pieceColor(activity, i, false), color);
        }
    }

    /**
     * Checks a solved board outside a round, with tiles offset from tile 0 by whole tiles; with n
     * = 6, tile 8 is at column 2, row 1, so its margins exceed tile 0's by 2 × tileSize across and
     * tileSize down.
     */
    private static void assertSolved(MainActivity activity, int n) {
        assertEquals(n, activity.gridCols);
        assertEquals(n * n, activity.tileViews.length);
        assertFalse(activity.arranged);
        for (int i = 0; i < n * n; i++) {
            ViewGroup.MarginLayoutParams tile = (ViewGroup.MarginLayoutParams) activity.tileViews[i].getLayoutParams();
            ViewGroup.MarginLayoutParams first = (ViewGroup.MarginLayoutParams) activity.tileViews[0].getLayoutParams();
            assertEquals(i % n * activity.tileSize, tile.leftMargin - first.leftMargin);
            assertEquals(i / n * activity.tileSize, tile.topMargin - first.topMargin);
        }
    }

    /**
     * Searches the view tree depth first; contentEquals compares the text as a CharSequence, so
     * styled text still matches, and a view that is not a group skips the loop because the
     * instanceof test sits in its condition.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
