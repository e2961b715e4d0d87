/*
 * Routes a list click according to the variant. Variant 0 passes the clicked position and the
 * dialog host to a ButtonClickConfig listener, then dismisses the host if that config asks for it.
 * Any other variant treats the owner as the MainActivity and the data as an int array. The array
 * turns the clicked position into an id, and the id selects one action: toggle the 3D preference
 * and recreate the activity, open a board picker, start a purchase flow, call finishArrange, open
 * a level picker, or cycle the theme. Ids that match no case do nothing.
 */
package app.dialog;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import billing.FlowOptions;
import billing.ProductDetails;
import billing.ProductDetailsParams;
import app.promo.PatternGridAdapter;
import app.promo.PhotoPickerItemClickListener;
import app.promo.SizeGridAdapter;
import util.FieldHolder;

import com.google.android.gms.internal.ads.Nl;
import com.meldatia.game.colorpuzzle.MainActivity;

import java.util.ArrayList;

// Variant 0 handles a dialog list item, any other variant a main menu entry
public final class MenuClickListener implements AdapterView.OnItemClickListener {
    public final int variant;
    public final Object owner;
    public final Object data;

    public MenuClickListener(Object owner, int variant, Object data) {
        this.variant = variant;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.variant) {
            case 0:
                ButtonClickConfig buttonClickConfig = (ButtonClickConfig) this.owner;
                // The listener gets the row position, not the row id, and it runs before any
                // dismissal.
                buttonClickConfig.listener.onClick(((DialogLayoutHelper) this.data).host, position);
                if (buttonClickConfig.dismissOnClick) {
                    ((DialogLayoutHelper) this.data).host.dismiss();
                    return;
                }
                return;
            default:
                // The data array maps a clicked position to an icon id, so it needs at least as
                // many entries as the list has rows.
                int iconId = ((int[]) this.data)[position];
                MainActivity mainActivity = (MainActivity) this.owner;
                switch (iconId) {
                    case 2131165350:
                        // commit() writes the preference before it returns, so the recreated
                        // activity sees the toggled value.
                        mainActivity.prefs.edit().putBoolean(mainActivity.is3DPrefKey, !mainActivity.is3D).commit();
                        mainActivity.recreate();
                        return;
                    case 2131165374:
                        LinearLayout boardPicker = (LinearLayout) mainActivity.getLayoutInflater().inflate(2131427441, null);
                        GridView boardGrid = boardPicker.findViewById(2131230913);
                        // Both pickers inflate the same layout and differ only in column count,
                        // adapter and listener variant.
                        boardGrid.setNumColumns(4);
                        PatternGridAdapter patternGridAdapter = new PatternGridAdapter();
                        patternGridAdapter.context = mainActivity;
                        patternGridAdapter.patterns = MainActivity.colorPalettes;
                        // Cells are a sixth of the shorter screen side, so 1080 px gives 180 px.
                        patternGridAdapter.size = MainActivity.screenMinSize / 6;
                        patternGridAdapter.gridSize = mainActivity.gridCols;
                        patternGridAdapter.selected = mainActivity.prefs.getInt("SELECTED_PHOTO", 0);
                        patternGridAdapter.drawables = new Drawable[252];
                        boardGrid.setAdapter(patternGridAdapter);
                        AlertDialog.Builder boardBuilder = new AlertDialog.Builder(mainActivity);
                        boardBuilder.setTitle("Choose a Color Board");
                        boardBuilder.setView(boardPicker);
                        boardBuilder.setNegativeButton("CLOSE", null);
                        AlertDialog boardDialog = boardBuilder.create();
                        boardDialog.show();
                        // The item listener is set after show(); variant 0 marks a board pick and
                        // variant 1 a level pick.
                        boardGrid.setOnItemClickListener(new PhotoPickerItemClickListener(mainActivity, boardDialog, 0));
                        // The picker is made nine tenths of the shorter screen side wide, so 1080
                        // gives 972; multiplying before dividing keeps the integer result exact.
                        MainActivity.setViewsWidth((MainActivity.screenMinSize * 9) / 10, boardPicker);
                        return;
                    case 2131165359:
                        // If billing is not ready or no product details are loaded, control goes
                        // straight to the failure toast.
                        if (mainActivity.billingReady && mainActivity.billingListener != null) {
                            try {
                                ArrayList arrayList = new ArrayList();
                                FieldHolder paramsHolder = new FieldHolder(6, false);
                                ProductDetails details = mainActivity.billingListener;
                                // The holder's first slot carries the product details and its
                                // second slot the offer token, and the holder then builds the
                                // ProductDetailsParams.
                                paramsHolder.first = details;
                                if (details.offer() != null) {
                                    details.offer().getClass();
                                    String str2 = details.offer().offerToken;
                                    // The token is copied only when an offer exists and its token
                                    // is non-null, so the second slot can stay unset.
                                    if (str2 != null) {
                                        paramsHolder.second = str2;
                                    }
                                }
                                ProductDetails checkedDetails = (ProductDetails) paramsHolder.first;
                                if (checkedDetails == null) {
                                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                                } else if (checkedDetails.subscriptionOffers != null && ((String) paramsHolder.second) == null) {
                                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                                } else {
                                    arrayList.add(new ProductDetailsParams(paramsHolder));
                                    Nl nl = new Nl(5);
                                    FlowOptions flowOptions = new FlowOptions(0);
                                    flowOptions.enabled = true;
                                    nl.f = flowOptions;
                                    nl.e = new ArrayList(arrayList);
                                    // This path returns only when launchFlow reports response code
                                    // 0. Any other code, and any exception thrown while building
                                    // the request, falls through to the toast.
                                    if (mainActivity.billingClient.launchFlow(mainActivity, nl.f()).responseCode == 0) {
                                        return;
                                    }
                                }
                            } catch (Exception unused) {
                            }
                        }
                        // A duration of 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(mainActivity.activity, "Unable to initiate purchase.", 0).show();
                        return;
                    case 2131165375:
                        mainActivity.finishArrange();
                        return;
                    case 2131165366:
                        LinearLayout levelPicker = (LinearLayout) mainActivity.getLayoutInflater().inflate(2131427441, null);
                        GridView levelGrid = levelPicker.findViewById(2131230913);
                        levelGrid.setNumColumns(3);
                        int selectedPhoto = mainActivity.prefs.getInt("SELECTED_PHOTO", 0);
                        int[] sizes = mainActivity.columnOptions;
                        SizeGridAdapter sizeGridAdapter = new SizeGridAdapter();
                        sizeGridAdapter.context = mainActivity;
                        // The stored photo index must be a valid row of colorPalettes, or this
                        // throws.
                        sizeGridAdapter.colors = MainActivity.colorPalettes[selectedPhoto];
                        // Cells are a fifth of the shorter screen side, so 1080 gives 216.
                        sizeGridAdapter.size = MainActivity.screenMinSize / 5;
                        sizeGridAdapter.sizes = sizes;
                        // This gives the current column count's position in sizes when the options
                        // rise by one from sizes[0]; with sizes {3, 4, 5} and gridCols 5 it gives
                        // 2. An empty sizes array throws here.
                        sizeGridAdapter.selected = mainActivity.gridCols - sizes[0];
                        sizeGridAdapter.drawables = new Drawable[sizes.length];
                        levelGrid.setAdapter(sizeGridAdapter);
                        AlertDialog.Builder levelBuilder = new AlertDialog.Builder(mainActivity);
                        levelBuilder.setTitle("Choose a Level");
                        levelBuilder.setView(levelPicker);
                        levelBuilder.setNegativeButton("CLOSE", null);
                        AlertDialog levelDialog = levelBuilder.create();
                        levelDialog.show();
                        levelGrid.setOnItemClickListener(new PhotoPickerItemClickListener(mainActivity, levelDialog, 1));
                        MainActivity.setViewsWidth((MainActivity.screenMinSize * 9) / 10, levelPicker);
                        return;
                    case 2131165377:
                        // The theme cycles 0, 1, 2 and back to 0, so a stored 2 becomes 0.
                        int theme = (MainActivity.settings.getInt("THEME", 0) + 1) % 3;
                        // The new theme is stored before applyTheme is called.
                        MainActivity.putIntPref("THEME", theme);
                        mainActivity.applyTheme();
                        return;
                    // Ids without a case are ignored.
                    default:
                        return;
                }
        }
    }
}
