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
                MainActivity.saveInt("SELECTED_PHOTO", position);
                mainActivity.loadPuzzle("#" + position, mainActivity.currentSelection, null);
                dialog.dismiss();
                return;
            default:
                MainActivity mainActivity2 = this.activity;
                String str2 = mainActivity2.selectionOptions[position];
                mainActivity2.currentSelection = str2;
                mainActivity2.loadPuzzle(null, str2, null);
                dialog.dismiss();
        }
    }
}
