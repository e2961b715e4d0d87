/*
 * Three-way click handler: action 0 raises the stored ZOOM setting by 10 up to 100, action 1
 * lowers it by 10 down to 0, and any other action enters drag mode. After a zoom change it sets
 * rebuildPending and restarts the game with the current columns and no photo key.
 */
package app.promo;

import android.view.View;

import com.meldatia.game.colorpuzzle.MainActivity;

public final class ZoomClickListener implements android.view.View.OnClickListener {

    public final int action;
    public final MainActivity activity;
    public ZoomClickListener(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0:
                // A missing ZOOM defaults to 30, so the first zoom-in stores 40. From 95 it stores
                // 100, not 105.
                int zoomIn = MainActivity.settings.getInt("ZOOM", 30) + 10;
                int clampedZoomIn = zoomIn <= 100 ? zoomIn : 100;
                MainActivity.putIntPref("ZOOM", clampedZoomIn);
                // The flag is set before the restart, so startGame can see it.
                mainActivity.rebuildPending = true;
                mainActivity.startGame(null, mainActivity.gridCols, null);
                return;
            case 1:
                int zoomOut = MainActivity.settings.getInt("ZOOM", 30) - 10;
                // From 5, 5 - 10 = -5 clamps to 0. From the default 30 it stores 20.
                int clampedZoomOut = zoomOut >= 0 ? zoomOut : 0;
                MainActivity.putIntPref("ZOOM", clampedZoomOut);
                mainActivity.rebuildPending = true;
                mainActivity.startGame(null, mainActivity.gridCols, null);
                return;
            default:
                mainActivity.enterDragMode();
        }
    }
}
