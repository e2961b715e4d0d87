/*
 * Robolectric test of a first launch on fresh preferences: the solved 4×4 board of palette 0
 * appears, its corner tiles match the corner colour views, and the menu row holds five icons in a
 * fixed order. Letting the main looper run 1200 ms then starts the round by itself, giving every
 * tile the shared drag listener and showing the drag hint.
 */
package com.meldatia.game.colorpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import app.promo.ColorGridAdapter;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsSolvedPaletteZeroThenStartsTheRound() {
        // A second on the clock keeps startup from falling within 500 ms of boot, when the menu
        // build would be skipped.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("#0", activity.currentPhotoKey);
        assertEquals(16, activity.boardLayout.getChildCount());
        int size = activity.tileSize;
        for (int index = 0; index < 16; index++) {
            View tile = activity.tileViews[index];
            // Solved order is row-major: tile index sits at column index % 4 and row index / 4, so
            // tile 6 is two tiles across and one down.
            assertEquals(index % 4 * size, tile.getLeft() - activity.tileViews[0].getLeft());
            assertEquals(index / 4 * size, tile.getTop() - activity.tileViews[0].getTop());
        }
        // The pieces show the picture the corner views show, not its mirror
        assertEquals(corner(activity, 2131230930), pieceColor(activity, 0));
        assertEquals(corner(activity, 2131230932), pieceColor(activity, 3));
        assertEquals(corner(activity, 2131230931), pieceColor(activity, 12));
        assertEquals(corner(activity, 2131230933), pieceColor(activity, 15));
        ColorGridAdapter menu = (ColorGridAdapter) ((GridView) activity.findViewById(2131230914)).getAdapter();
        // The exact icons, and their order, on a free first run.
        assertTrue(Arrays.equals(new int[]{2131165366, 2131165374, 2131165377, 2131165350, 2131165359}, menu.iconIds));

        // 1200 ms covers the one-second first-run delay before the round starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(activity.arranged);
        for (View tile : activity.tileViews) {
            assertSame(activity.dragListener, shadowOf(tile).getOnTouchListener());
        }
        assertTrue(hasText(activity.findViewById(android.R.id.content), "Drag and arrange the colors..."));
    }

    private static int corner(MainActivity activity, int id) {
        // The corner views carry a plain colour background, so their colour is read directly.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private static int pieceColor(MainActivity activity, int index) {
        Bitmap piece = (Bitmap) activity.tileViews[index].getTag(2131230733);
        return piece.getPixel(piece.getWidth() / 2, piece.getHeight() / 2);
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                if (hasText(((ViewGroup) view).getChildAt(index), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
