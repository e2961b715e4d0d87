/*
 * Drags a puzzle tile together with every tile already joined to it, and on release merges the
 * dragged group with any grid neighbour dropped close to its solved position. Touch state lives on
 * MainActivity (selected tile, start and last touch point, drag offset) and tile positions live in
 * its TileBoard, so onTouch only edits those fields and asks the activity to reapply margins.
 * drop() then relabels group ids and lets the activity align the groups. After a join it pulses a
 * single overlay image of the new group, and when that group holds every tile a second overlay of
 * the whole picture pulses, whose listener ends the round.
 */
package touch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.promo.InterstitialAnimationListener;
import app.promo.PuzzleLayout;
import app.promo.TileAnimationListener;

import com.meldatia.game.colorpuzzle.MainActivity;

import holder.TargetHolder;

import java.util.ArrayList;

/**
 * Kind 2 (the only one used), target MainActivity: drags a tile's group, joins it with the
 * neighbours dropped at their solved offset, and ends the round when every tile is in one group.
 */
public final class DragTouchListener extends TargetHolder implements View.OnTouchListener {
    /**
     * Listener of the newest join pulse, kept so that the next join can end that pulse by hand
     * before replacing the overlay.
     */
    private TileAnimationListener lastPulse;

    /**
     * The kind argument is ignored; only the target is kept.
     */
    public DragTouchListener(int kind, Object target) {
        super(target);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        MainActivity activity = (MainActivity) this.target;
        // Each tile view carries its tile index as a tag, which is also the index into
        // tileBoard.tiles and activity.tileViews.
        int index = (Integer) view.getTag(2131230732);
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recording the tile here lets MOVE and UP events from any other view be ignored
                // while this drag lasts, so a second finger cannot move another group.
                activity.selectedTile = index;
                activity.touchStartX = activity.lastTouchX = x;
                activity.touchStartY = activity.lastTouchY = y;
                // The whole group is raised and dimmed, so joined tiles move and look as one.
                for (PuzzleLayout tile : activity.tileBoard.group(index)) {
                    activity.tileViews[tile.index].bringToFront();
                    activity.tileViews[tile.index].startAnimation(activity.dimAnimation);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (activity.selectedTile != index) {
                    return true;
                }
                // dragOffset is the total move since the press, while the margins below grow by
                // the step since the previous event; e.g. from (100, 100) to (110, 95) then (118,
                // 97) shifts each tile by (10, -5) and then (8, 2).
                activity.dragOffsetX = x - activity.touchStartX;
                activity.dragOffsetY = y - activity.touchStartY;
                for (PuzzleLayout tile : activity.tileBoard.group(index)) {
                    tile.left += x - activity.lastTouchX;
                    tile.top += y - activity.lastTouchY;
                }
                // The last point must be updated after the loop, or the next event would add this
                // step a second time.
                activity.lastTouchX = x;
                activity.lastTouchY = y;
                activity.applyTileMargins();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (activity.selectedTile != index) {
                    return true;
                }
                // Selection is cleared before drop so a new press can start at once; the dim
                // animation is stopped on every member.
                activity.selectedTile = -1;
                for (PuzzleLayout tile : activity.tileBoard.group(index)) {
                    activity.tileViews[tile.index].clearAnimation();
                }
                drop(activity, index);
                return true;
            default:
                return false;
        }
    }

    // Joins the dropped group with every neighbour at its solved offset, then snaps and saves
    private void drop(MainActivity activity, int index) {
        ArrayList<PuzzleLayout> tiles = activity.tileBoard.tiles;
        // Tolerance in pixels for a join: with tileSize 120 a neighbour may lie up to 30 px off
        // its solved offset on each axis.
        int near = activity.tileSize / 4;
        boolean joined = false;
        boolean again = true;
        // Each join enlarges the dragged group, so the search restarts with the new group until a
        // full pass finds nothing; every pass that loops again has merged at least one more tile,
        // so the loop ends.
        while (again) {
            again = false;
            ArrayList<PuzzleLayout> dragged = activity.tileBoard.group(index);
            search:
            for (PuzzleLayout a : dragged) {
                for (PuzzleLayout b : tiles) {
                    // A pair joins only if b is outside the group, its home cell is directly
                    // above, below, left or right of a's, and its current offset from a matches
                    // the home offset within near; e.g. home lefts 0 and 120 with current lefts
                    // 200 and 335 give |135 - 120| = 15, within 30.
                    if (dragged.contains(b)
                            || Math.abs(a.startRow - b.startRow) + Math.abs(a.startColumn - b.startColumn) != 1
                            || Math.abs(b.left - a.left - (b.homeLeft - a.homeLeft)) > near
                            || Math.abs(b.top - a.top - (b.homeTop - a.homeTop)) > near) {
                        continue;
                    }
                    // The id comes from a, else from b; when both are loose a fresh id one above
                    // the highest in use is made, which is 0 when no group exists yet because the
                    // max starts from -1.
                    int group = a.group != -1 ? a.group : b.group;
                    if (group == -1) {
                        for (PuzzleLayout tile : tiles) {
                            group = Math.max(group, tile.group);
                        }
                        group++;
                    }
                    int other = b.group;
                    // b, every tile of b's old group and every dragged tile take the shared id,
                    // merging both groups.
                    for (PuzzleLayout tile : tiles) {
                        if (tile == b || (other != -1 && tile.group == other) || dragged.contains(tile)) {
                            tile.group = group;
                        }
                    }
                    joined = again = true;
                    // The labelled search is left at once because dragged is now stale.
                    break search;
                }
            }
        }
        activity.alignTileGroups();
        if (!joined) {
            return;
        }
        if (activity.secondaryView != null) {
            // The last join still pulses: end it now, or its end would take this join's overlay
            activity.secondaryView.getAnimation().setAnimationListener(null);
            activity.secondaryView.clearAnimation();
            lastPulse.onAnimationEnd(null);
        }

        // The merged group is drawn as one bitmap whose origin is the group's smallest left and
        // top margins; e.g. tiles at left 100 and 220 with 130 px wide pieces give origin 100 and
        // width max(130, 250) = 250.
        ArrayList<PuzzleLayout> members = activity.tileBoard.group(index);
        int left = activity.tileBoard.groupLeft(index);
        int top = activity.tileBoard.groupTop(index);
        int width = 0;
        int height = 0;
        for (PuzzleLayout tile : members) {
            Bitmap piece = (Bitmap) activity.tileViews[tile.index].getTag(2131230733);
            width = Math.max(width, tile.left - left + piece.getWidth());
            height = Math.max(height, tile.top - top + piece.getHeight());
        }
        // Pieces are drawn at their offsets from that origin and their own views hidden, so only
        // the overlay is seen while it pulses.
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        for (PuzzleLayout tile : members) {
            canvas.drawBitmap((Bitmap) activity.tileViews[tile.index].getTag(2131230733), tile.left - left, tile.top - top, null);
            activity.tileViews[tile.index].setVisibility(View.INVISIBLE);
        }
        activity.secondaryView = overlay(activity, picture, left, top);
        lastPulse = new TileAnimationListener(this, members);
        pulse(activity.secondaryView, 150, lastPulse);

        // group() adds each tile at most once, so equal sizes mean every tile is joined.
        if (members.size() == tiles.size()) {
            // Solved: the finished picture pulses over the board, then the next palette starts
            activity.nextPhotoView.setVisibility(View.VISIBLE);
            activity.pulseView = overlay(activity, MainActivity.puzzleBitmap, left, top);
            pulse(activity.pulseView, 600, new InterstitialAnimationListener(this));
        }
    }

    /**
     * Adds an ImageView the size of the bitmap to the board at the given margins and returns it.
     */
    private static ImageView overlay(MainActivity activity, Bitmap bitmap, int left, int top) {
        ImageView view = new ImageView(activity);
        view.setImageBitmap(bitmap);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        activity.boardLayout.addView(view, layoutParams);
        return view;
    }

    /**
     * Scales the view about its centre from 1 to 1.08 and, with one reversed repeat, back to 1, so
     * a pulse lasts twice duration: 300 ms for a join, 1200 ms for the solved picture.
     */
    private static void pulse(View view, long duration, Animation.AnimationListener listener) {
        ScaleAnimation animation = new ScaleAnimation(1.0F, 1.08F, 1.0F, 1.08F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(duration);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
