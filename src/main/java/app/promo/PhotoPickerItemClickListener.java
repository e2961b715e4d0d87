/*
 * Handles a pick from a list dialog in one of two modes and then dismisses the dialog. Mode 0
 * saves the position as SELECTED_PHOTO and starts a game on photo "#position" with the current
 * columns. Any other mode maps the position through columnOptions to a column count, stores it in
 * gridCols and restarts with no photo key.
 */
package app.promo;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.meldatia.game.colorpuzzle.MainActivity;

public final class PhotoPickerItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final AlertDialog dialog;
    public final MainActivity activity;

    public PhotoPickerItemClickListener(MainActivity mainActivity, AlertDialog alertDialog, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = this.activity;
                MainActivity.putIntPref("SELECTED_PHOTO", position);
                mainActivity.startGame("#" + position, mainActivity.gridCols, null);
                dialog.dismiss();
                return;
            default:
                // position must be a valid index into columnOptions; for example, position 2
                // selects columnOptions[2].
                int columns = this.activity.columnOptions[position];
                this.activity.gridCols = columns;
                this.activity.startGame(null, columns, null);
                dialog.dismiss();
        }
    }
}
