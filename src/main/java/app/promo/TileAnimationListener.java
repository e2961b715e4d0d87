/*
 * When a tile animation ends, makes each listed tile's view visible again, found by its index in
 * tileViews. It then clears, removes and nulls the secondary overlay view. secondaryView must
 * still be non-null at that point.
 */
package app.promo;

import android.view.View;
import android.view.animation.Animation;

import com.meldatia.game.colorpuzzle.MainActivity;

import holder.TargetHolder;

import java.util.ArrayList;
import java.util.Iterator;

public final class TileAnimationListener implements Animation.AnimationListener {
    public final TargetHolder holder;
    public final ArrayList<PuzzleLayout> tiles;

    public TileAnimationListener(TargetHolder holder, ArrayList<PuzzleLayout> tiles) {
        this.holder = holder;
        this.tiles = tiles;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        TargetHolder owner = this.holder;
        // Each tile's index must lie within tileViews. An empty list only removes the overlay.
        Iterator<PuzzleLayout> it = this.tiles.iterator();
        while (it.hasNext()) {
            ((MainActivity) owner.target).tileViews[it.next().index].setVisibility(View.VISIBLE);
        }
        ((MainActivity) owner.target).secondaryView.setImageBitmap(null);
        ((MainActivity) owner.target).boardLayout.removeView(((MainActivity) owner.target).secondaryView);
        ((MainActivity) owner.target).secondaryView = null;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
