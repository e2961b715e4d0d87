/*
 * Robolectric tests of a round in progress and of the board model beneath it. start commits the
 * size and palette with the first-run start off, launches, and can tap a tile, which puts every
 * tile under the shared drag listener. drag feeds a tile a down, move and up sequence, and dragTo
 * aims that drop at a tile's solved offset from another tile. Results are read from the
 * PuzzleLayout entries in tileBoard, whose left, top and group the drops update, and from
 * MainActivity.settings. Timed effects such as join pulses and palette changes are reached by
 * advancing the main looper with idleFor.
 */
package com.meldatia.game.colorpuzzle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.GridView;
import android.widget.RelativeLayout;

import app.promo.ColorGridAdapter;
import app.promo.PuzzleLayout;
import app.promo.TileBoard;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class RoundTest {
    /**
     * The menu icon the tests expect only while a round runs; the menu of the solved board lacks
     * it.
     */
    private static final int ARRANGE = 2131165375;

    private static void idle(long ms) {
        // Runs the main-looper tasks due within ms while advancing the clock, so delayed pulses,
        // rebuilds and palette changes get to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // A later launch on the same preferences; the menu row refreshes 500 ms after its last build
    private static MainActivity launch() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 600 ms passes the 500 ms refresh, so menu() sees the rebuilt row.
        idle(600);
        return a;
    }

    // Not a first run: the solved board of `cols` waits for a tap; with tap, the round is started
    private static MainActivity start(int cols, int photo, boolean tap) {
        // commit is synchronous, so the size and palette are stored before launch builds the
        // activity.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("FIRST_RUN", false).putInt("COLS", cols).putInt("SELECTED_PHOTO", photo).commit();
        MainActivity a = launch();
        if (tap) {
            a.tileViews[0].performClick();
        }
        return a;
    }

    private static void drag(MainActivity a, int i, int dx, int dy) {
        View v = a.tileViews[i];
        // Only the offset from the down point to the up point moves the tile, so the start at
        // (500,500) is arbitrary; later checks see left change by exactly dx.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 500, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 500 + dx, 500 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500 + dx, 500 + dy, 0));
    }

    // Drops tile i at its solved offset from tile j, off by (ex, ey)
    private static void dragTo(MainActivity a, int i, int j, int ex, int ey) {
        PuzzleLayout t = a.tileBoard.tile(i), u = a.tileBoard.tile(j);
        // The offset is target minus current, where target left is u.left + (t.homeLeft −
        // u.homeLeft) + ex; with u at 100, homes 56 apart, ex 3 and t at 40, the drag is 100 + 56
        // + 3 − 40 = 119.
        drag(a, i, u.left + t.homeLeft - u.homeLeft + ex - t.left, u.top + t.homeTop - u.homeTop + ey - t.top);
    }

    private static void solve(MainActivity a) {
        // Tile 0 stays put and every other tile is dropped at its solved place relative to it, so
        // the board ends solved; idle(400) first runs what the previous drop posted.
        for (int i = 1; i < a.tileViews.length; i++) {
            idle(400);
            dragTo(a, i, 0, 0, 0);
        }
    }

    private static List<Integer> menu(MainActivity a) {
        List<Integer> ids = new ArrayList<>();
        for (int id : ((ColorGridAdapter) ((GridView) a.findViewById(2131230914)).getAdapter()).iconIds) {
            ids.add(id);
        }
        return ids;
    }

    private static void assertDragMode(MainActivity a) {
        // Round mode: arranged is set, the zoom controls are hidden, and every tile carries the
        // very same drag listener instance.
        assertTrue(a.arranged);
        assertEquals(View.INVISIBLE, a.zoomControls.getVisibility());
        for (View v : a.tileViews) {
            assertSame(a.dragListener, shadowOf(v).getOnTouchListener());
        }
    }

    private static String px(int col, int row) {
        // Cells are 64 by 63 and the 56-pixel tile is inset (64 − 56) / 2 = 4 and (63 − 56) / 2 =
        // 3 with the fraction dropped; px(4,5) gives 260,318.
        return (4 + 64 * col) + "," + (3 + 63 * row);
    }

    @Test
    public void tapOnSolvedBoardStartsRoundInSpiral() {
        MainActivity a = start(4, 0, false);
        // At 4 columns the board is 320 by 379, the size the spiral below is worked out for.
        assertEquals("320x379", a.boardLayout.getWidth() + "x" + a.boardLayout.getHeight());
        assertFalse(menu(a).contains(ARRANGE));
        // Any tile starts the round, here tile 5.
        a.tileViews[5].performClick();
        assertDragMode(a);
        assertTrue(menu(a).contains(ARRANGE));
        // 320 x 379 board, tiles 56: a 5 x 6 grid of cells 64 x 63; 16 tiles take the spiral's first 16
        List<String> spiral = new ArrayList<>();
        // Clockwise from the top left: 5 cells along the top, 5 down the right side, 4 back along
        // the bottom and 2 up the left, 16 in all.
        for (int c = 0; c < 5; c++) spiral.add(px(c, 0));
        for (int r = 1; r < 6; r++) spiral.add(px(4, r));
        for (int c = 3; c >= 0; c--) spiral.add(px(c, 5));
        spiral.addAll(Arrays.asList(px(0, 4), px(0, 3)));
        List<String> placed = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            placed.add(a.tileBoard.tile(i).left + "," + a.tileBoard.tile(i).top);
        }
        // The tiles take the same set of cells, but not in tile-index order, so they were shuffled
        // across the spiral.
        assertEquals(new HashSet<>(spiral), new HashSet<>(placed));
        assertNotEquals(spiral, placed);
    }

    @Test
    public void droppedNeighbourJoinsAndGroupDragsAsOne() {
        MainActivity a = start(4, 0, true);
        PuzzleLayout t0 = a.tileBoard.tile(0), t1 = a.tileBoard.tile(1);
        drag(a, 0, 3000, 3000);
        // Tile 1 lands 3 pixels right of and 2 pixels above its solved spot next to tile 0.
        dragTo(a, 1, 0, 3, -2);
        assertTrue(t0.group != -1 && t0.group == t1.group);
        // The join snaps tile 1 exactly one tile width, 56, right of tile 0 on the same row,
        // removing the (3,−2) error.
        assertEquals(t0.left + 56, t1.left);
        assertEquals(t0.top, t1.top);
        // During the join pulse a secondary view sits on the board and tile 1 is hidden; 500 ms
        // later the view is gone and tile 1 shows again.
        assertSame(a.boardLayout, a.secondaryView.getParent());
        assertEquals(View.INVISIBLE, a.tileViews[1].getVisibility());
        idle(500);
        assertNull(a.secondaryView);
        assertEquals(View.VISIBLE, a.tileViews[1].getVisibility());
        // The group follows the finger, dimmed, and a drop far from every neighbour joins nothing
        int x0 = t0.left, x1 = t1.left, y1 = t1.top;
        View v = a.tileViews[1];
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Pressing tile 1 dims its group partner, tile 0, with the activity's dimAnimation.
        assertSame(a.dimAnimation, a.tileViews[0].getAnimation());
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2010, 3010, 0));
        // While the finger moves, tile 0's margin follows by the full 2000 pixels, not just the
        // touched tile's.
        assertEquals(x0 + 2000, ((RelativeLayout.LayoutParams) a.tileViews[0].getLayoutParams()).leftMargin);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2010, 3010, 0));
        // Release clears the dim, and the group lands 2000 right and 3000 down with no pulse and
        // still two tiles.
        assertNull(a.tileViews[0].getAnimation());
        assertEquals(x1 + 2000, t1.left);
        assertEquals(y1 + 3000, t1.top);
        assertNull(a.secondaryView);
        assertEquals(2, a.tileBoard.group(0).size());
    }

    @Test
    public void solvedBoardStartsNextPaletteAndShowsInterstitialWhenDue() {
        // Palette 251 is the last of the 252, so the two rounds check the wrap to 0 and then to 1.
        MainActivity a = start(3, 251, false);
        for (int round = 0; round < 2; round++) {
            a.tileViews[0].performClick();
            // The last interstitial was 170 s ago in round 0 and 181 s ago in round 1; only the
            // second counts as due, so the due gap lies between these.
            a.lastInterstitialTime = System.currentTimeMillis() - (round == 0 ? 170000 : 181000);
            InterstitialAd ad = a.interstitialAd;
            solve(a);
            assertEquals(View.VISIBLE, a.nextPhotoView.getVisibility());
            assertSame(a.boardLayout, a.pulseView.getParent());
            // After two seconds the next palette is stored and shown, and the board waits solved
            // with the round over.
            idle(2000);
            assertEquals(round, MainActivity.settings.getInt("SELECTED_PHOTO", -1));
            assertEquals("#" + round, a.currentPhotoKey);
            assertEquals(View.GONE, a.nextPhotoView.getVisibility());
            assertFalse(a.arranged);
            // The ad is shown only in round 1, after which the activity holds a different ad
            // instance; in round 0 the same instance remains.
            assertEquals(round == 1, ad.shown);
            assertTrue(a.interstitialAd != null && (a.interstitialAd == ad) == (round == 0));
        }
    }

    // onBackPressed keeps the ended pulse from starting a second palette
    @Test
    public void backWhileNextShowsStartsNextPaletteOnce() {
        MainActivity a = start(3, 7, true);
        solve(a);
        // The first frame of the finished picture's pulse is drawn
        a.pulseView.getAnimation().getTransformation(SystemClock.uptimeMillis(), new Transformation());
        // Back during the next-palette display switches to palette 8 at once; after the two-second
        // idle the stored palette is still 8, not 9.
        a.onBackPressed();
        assertEquals(View.GONE, a.nextPhotoView.getVisibility());
        assertEquals("#8", a.currentPhotoKey);
        idle(2000);
        assertEquals(8, MainActivity.settings.getInt("SELECTED_PHOTO", -1));
    }

    @Test
    public void roundInProgressIsRestoredAndUnreadableSaveFallsBack() {
        MainActivity a = start(3, 4, true);
        // One drop and a 400 ms idle are enough for the round to be saved as Y followed by the
        // board's text form.
        dragTo(a, 1, 0, 0, 0);
        idle(400);
        String saved = MainActivity.settings.getString("SAVED", "");
        assertEquals("Y" + a.tileBoard, saved);
        // COLS becomes 5 before the relaunch, yet the restored board has 3 columns and the same
        // text, so the saved round wins over the size preference.
        MainActivity.putIntPref("COLS", 5);
        MainActivity b = launch();
        assertEquals(3, b.gridCols);
        assertEquals(saved, "Y" + b.tileBoard);
        assertDragMode(b);
        // A save that cannot be read back leads to a fresh board on palette 0 with nine tiles
        // instead of a failure.
        MainActivity.settings.edit().putString("SAVED", "Y3;x").commit();
        MainActivity c = launch();
        assertEquals("#0", c.currentPhotoKey);
        assertEquals(9, c.tileViews.length);
    }

    @Test
    public void zoomRebuildsWithinItsRangeAndKeepsRound() {
        MainActivity a = start(4, 0, false);
        View out = a.zoomControls.getChildAt(0), in = a.zoomControls.getChildAt(1);
        int size = a.tileSize;
        // In from 95 stops at 100 and disables in; out from 5 stops at 0 and disables out; one
        // step in from 0 gives 10, so a step is 10, held to the range 0 to 100.
        MainActivity.putIntPref("ZOOM", 95);
        in.performClick();
        assertEquals(100, MainActivity.settings.getInt("ZOOM", -1));
        assertTrue(a.tileSize > size);
        // The rebuilt board is still solved: tile 1 sits one new tileSize to the right of tile 0.
        assertEquals(a.tileBoard.tile(0).left + a.tileSize, a.tileBoard.tile(1).left);
        assertFalse(in.isEnabled());
        assertTrue(out.isEnabled());
        idle(600);
        MainActivity.putIntPref("ZOOM", 5);
        out.performClick();
        assertEquals(0, MainActivity.settings.getInt("ZOOM", -1));
        assertTrue(a.tileSize < size);
        assertFalse(out.isEnabled());
        assertTrue(in.isEnabled());
        idle(600);
        // Zooming after the round has started rebuilds the board but stays in drag mode.
        a.tileViews[0].performClick();
        size = a.tileSize;
        in.performClick();
        assertEquals(10, MainActivity.settings.getInt("ZOOM", -1));
        assertTrue(a.tileSize > size);
        assertDragMode(a);
    }

    @Test
    public void arrangeLaysOutAgainKeepingGroups() {
        MainActivity a = start(4, 0, true);
        PuzzleLayout t0 = a.tileBoard.tile(0), t1 = a.tileBoard.tile(1);
        dragTo(a, 1, 0, 0, 0);
        drag(a, 0, 2000, 0);
        // Tiles 0 and 1 are joined and moved 2000 right as one group; the 600 ms idle lets the
        // menu refresh so the arrange icon is in the row.
        idle(600);
        GridView menu = a.findViewById(2131230914);
        menu.performItemClick(null, menu(a).indexOf(ARRANGE), 0);
        assertTrue(t0.group != -1 && t0.group == t1.group);
        // After arranging, tile 0 is on a spiral cell, its left 4 + 64k inside the 320-pixel width
        // and its top 3 + 63k, with tile 1 still one tile to its right.
        assertTrue(t0.left < 320 && (t0.left - 4) % 64 == 0 && (t0.top - 3) % 63 == 0);
        assertEquals(t0.left + 56, t1.left);
        assertEquals(t0.top, t1.top);
    }

    @Test
    public void dropJoinsOnlyHomeNeighboursWithinQuarterTileAndMergesGroups() {
        MainActivity a = start(4, 0, true);
        drag(a, 0, 3000, 3000);
        drag(a, 3, -3000, 0);
        // Fifteen pixels off is past the limit and joins nothing; 14 right and 14 up still joins,
        // 14 being a quarter of the 56-pixel tile.
        dragTo(a, 1, 0, 15, 0);
        assertEquals(-1, a.tileBoard.tile(1).group);
        assertNull(a.secondaryView);
        dragTo(a, 1, 0, 14, -14);
        // Tile 10's solved place touches neither tile 0 nor tile 1, so this drop joins nothing.
        dragTo(a, 10, 0, 0, 0);
        assertEquals(-1, a.tileBoard.tile(10).group);
        dragTo(a, 5, 0, 0, 0);
        dragTo(a, 6, 0, 0, 0);
        // Tile 2 first joins tile 3 as a separate group, and that group merges into tile 0's when
        // tile 2 is dropped beside tile 1.
        dragTo(a, 2, 3, 0, 0);
        assertNotEquals(a.tileBoard.tile(0).group, a.tileBoard.tile(3).group);
        dragTo(a, 2, 0, 0, 0);
        for (int i : new int[]{1, 2, 3, 5, 6, 10}) {
            assertEquals(a.tileBoard.tile(0).group, a.tileBoard.tile(i).group);
        }
        // The merged group holds seven tiles: 0, 1, 2, 3, 5, 6 and 10.
        assertEquals(7, a.tileBoard.group(0).size());
    }

    // A second join before the first pulse ends: DragTouchListener ends the running pulse first
    @Test
    public void secondJoinDuringPulseLeavesNoTileHidden() {
        MainActivity a = start(4, 0, true);
        drag(a, 0, 3000, 3000);
        drag(a, 4, -3000, 0);
        dragTo(a, 1, 0, 0, 0);
        // Tile 5 joins tile 4 right after tile 1 joined tile 0, while that first pulse is still
        // running.
        dragTo(a, 5, 4, 0, 0);
        idle(1000);
        // Sixteen children means only the tile views remain, so no pulse view is left on the
        // board.
        assertEquals(16, a.boardLayout.getChildCount());
        for (View v : a.tileViews) {
            assertEquals(View.VISIBLE, v.getVisibility());
        }
    }

    @Test
    public void layoutTilesKeepsGroupShapeAndScattersWhatDoesNotFit() {
        MainActivity a = start(4, 0, true);
        PuzzleLayout t0 = a.tileBoard.tile(0), t1 = a.tileBoard.tile(1), t4 = a.tileBoard.tile(4);
        // Tiles 0, 1 and 4 are forced into one L-shaped group, with 1 to the right of 0 and 4
        // below it.
        t0.group = t1.group = t4.group = 3;
        // On the full board everything fits: layoutTiles returns 0 and the L keeps its shape.
        assertEquals(0, a.layoutTiles());
        assertTrue(t1.top == t0.top && t1.left > t0.left && t4.left == t0.left && t4.top > t0.top);
        int dx = t1.left - t0.left, dy = t4.top - t0.top;
        // At 100 by 100, two 56-pixel tiles no longer fit across; the group goes to (0,0) with its
        // offsets kept, and the other tiles get lefts and tops from 0 to 43, that is below 100 −
        // 56.
        a.boardLayout.layout(0, 0, 100, 100);
        assertTrue(a.layoutTiles() >= 15);
        assertTrue(t0.left == 0 && t0.top == 0 && t1.left == dx && t4.top == dy);
        for (int i = 2; i < 16; i++) {
            PuzzleLayout t = a.tileBoard.tile(i);
            assertTrue(i == 4 || t.left >= 0 && t.left < 44 && t.top >= 0 && t.top < 44);
        }
    }

    @Test
    public void arrangeReshufflesWhileManyTilesAreLeftOver() {
        MainActivity a = start(4, 0, true);
        // One cell: each layout places one tile and scatters 15, with two draws each
        a.boardLayout.layout(0, 0, 100, 100);
        int[] draws = {0};
        // Only calls to nextInt(bound) are counted, and the values still come from Random.
        a.random = new Random() {
            @Override
            public int nextInt(int bound) {
                draws[0]++;
                return super.nextInt(bound);
            }
        };
        a.finishArrange();
        // 90 = 3 layout passes × 15 scattered tiles × 2 draws, so finishArrange lays the board out
        // three times here.
        assertEquals(3 * 15 * 2, draws[0]);
    }

    /**
     * The home point depends on the type: 11·type + 1 across and 13·type + 2 down, for example
     * (23, 28) for type 2, so swapped or lost fields show in the text round trip.
     */
    private static PuzzleLayout tile(int type, int row, int col, int x, int y, int group) {
        PuzzleLayout t = new PuzzleLayout();
        t.index = type;
        t.startRow = row;
        t.startColumn = col;
        t.homeLeft = 11 * type + 1;
        t.homeTop = 13 * type + 2;
        t.left = x;
        t.top = y;
        t.group = group;
        return t;
    }

    @Test
    public void boardReadsBackAndGivesGroupSpans() {
        TileBoard board = new TileBoard();
        board.rows = 2;
        board.columns = 3;
        // Tiles 0 and 1 share group 2 in column 1 on rows 0 and 1; tile 2 is ungrouped (−1) at row
        // 0, column 0; negative positions are included.
        board.tiles = new ArrayList<>(Arrays.asList(tile(0, 0, 1, -5, 7, 2), tile(1, 1, 1, 10, -3, 2), tile(2, 0, 0, 99, 1, -1)));
        // Parsing the text form must rebuild the same board: the same text, size and tile count.
        TileBoard back = new TileBoard(board.toString());
        assertEquals(board.toString(), back.toString());
        assertTrue(back.rows == 2 && back.columns == 3 && back.tiles.size() == 3);
        assertEquals(board.tile(1).toString(), back.tile(1).toString());
        // Tile 0's group spans 2 rows and 1 column, and the ungrouped tile 2 spans 1 by 1.
        assertArrayEquals(new int[]{2, 1}, board.span(0));
        assertArrayEquals(new int[]{1, 1}, board.span(2));
        // The values −5 and −3 are the smallest left and top among tiles 0 and 1 (lefts −5 and 10,
        // tops 7 and −3), whichever of the two is asked; a lone tile gives its own left, 99.
        assertEquals(-5, board.groupLeft(1));
        assertEquals(-3, board.groupTop(0));
        assertEquals(99, board.groupLeft(2));
    }

    @Test
    public void shapeFitsOnlyInsideGridOnFreeCells() {
        // −1 marks a free cell; the 5 at row 0, column 1 is taken.
        int[][] grid = {{-1, 5}, {-1, -1}};
        assertTrue(TileBoard.fits(0, 0, 0, grid));
        assertFalse(TileBoard.fits(0, 1, 0, grid));
        assertFalse(TileBoard.fits(-1, 0, 0, grid) || TileBoard.fits(2, 0, 0, grid) || TileBoard.fits(0, 2, 0, grid) || TileBoard.fits(1, -1, 0, grid));
        String shape = PuzzleLayout.LAYOUTS[0];
        // Shape 0 is swapped for one that adds the cells "10" and "11" to the start cell; placed
        // at (0,0) with 7, it fills row 0, column 0 and both cells of row 1, leaving the 5.
        PuzzleLayout.LAYOUTS[0] = "10,11";
        try {
            assertTrue(TileBoard.fits(0, 0, 0, grid));
            assertFalse(TileBoard.fits(0, 1, 0, grid));
            TileBoard.place(0, 0, 0, 7, grid);
            assertArrayEquals(new int[]{7, 5}, grid[0]);
            assertArrayEquals(new int[]{7, 7}, grid[1]);
        } finally {
            // LAYOUTS is a shared static array, so the original shape is put back even when an
            // assertion fails.
            PuzzleLayout.LAYOUTS[0] = shape;
        }
    }
}
