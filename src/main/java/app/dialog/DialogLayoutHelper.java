/*
 * Reads a dialog's layout resource ids and title flag from the theme's AlertDialog attributes, and
 * holds the views, buttons, list and adapter that make up one dialog. The constructor wraps the
 * host in a button handler that holds only a weak reference to it, then asks the host's delegate
 * to turn off the window title feature. Two static helpers work on views the caller has already
 * found: one shows or hides scroll indicators from the current scroll state, the other picks a
 * content panel over a fallback, inflating whichever one is a ViewStub.
 */
package app.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.core.widget.NestedScrollView;

import callbacks.CallbackDispatcher;

import com.meldatia.game.colorpuzzle.R;

import java.lang.ref.WeakReference;

public final class DialogLayoutHelper {
    public final DialogHost host;
    public final Window window;
    public CharSequence message;
    public View customView;
    public final int layoutResId;
    public final int listLayoutResId;
    public final int singleChoiceItemLayoutResId;
    public final int listItemLayoutResId;
    public final boolean showTitle;
    // Holds only a weak reference to the host
    public final AlertController.ButtonHandler hostReference;
    public NestedScrollView scrollView;
    public Button button1;
    public Button button2;
    public Button button3;
    public Drawable icon;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public AlertController.RecycleListView listView;
    public ListAdapter adapter;
    public int iconResId = 0;
    /**
     * Starts at -1, below any valid list position.
     */
    public int selectedIndex = -1;
    public final CallbackDispatcher callback = new CallbackDispatcher(2, this);
    public final Context context;

    public DialogLayoutHelper(Context context, DialogHost host, Window window) {
        this.context = context;
        this.host = host;
        this.window = window;
        AlertController.ButtonHandler reference = new AlertController.ButtonHandler();
        reference.dialog = new WeakReference<>(host);
        hostReference = reference;
        // The attribute set is null, so every value comes from the context's theme through the
        // default style attribute.
        TypedArray attributes = context.obtainStyledAttributes(null, R.styleable.AlertDialog, 2130903084, 0);
        // A missing layout attribute yields the resource id 0.
        layoutResId = attributes.getResourceId(R.styleable.AlertDialog_android_layout, 0);
        attributes.getResourceId(R.styleable.AlertDialog_buttonPanelSideLayout, 0);
        listLayoutResId = attributes.getResourceId(R.styleable.AlertDialog_listLayout, 0);
        attributes.getResourceId(R.styleable.AlertDialog_multiChoiceItemLayout, 0);
        singleChoiceItemLayoutResId = attributes.getResourceId(R.styleable.AlertDialog_singleChoiceItemLayout, 0);
        listItemLayoutResId = attributes.getResourceId(R.styleable.AlertDialog_listItemLayout, 0);
        // The title is shown unless the theme explicitly sets this attribute to false.
        showTitle = attributes.getBoolean(R.styleable.AlertDialog_showTitle, true);
        attributes.getDimensionPixelSize(R.styleable.AlertDialog_buttonIconDimen, 0);
        // Recycled after the last read, because a TypedArray must not be used once it is recycled.
        attributes.recycle();
        host.getDelegate().requestFeature(Window.FEATURE_NO_TITLE);
    }

    // Shows each indicator only while the view can still scroll in its direction
    public static void updateScrollIndicators(View view, View topIndicator, View bottomIndicator) {
        // A null indicator is skipped, so a caller may pass only one of them;
        // canScrollVertically(-1) is true while content remains above the visible area.
        if (topIndicator != null) {
            // A hidden indicator still keeps its layout space.
            topIndicator.setVisibility(view.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
        if (bottomIndicator != null) {
            bottomIndicator.setVisibility(view.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    // Uses the first panel if present, detaching the fallback; stubs get inflated
    public static ViewGroup resolvePanel(View panel, View fallback) {
        // If both views are null, the cast of null returns null instead of throwing.
        if (panel == null) {
            return (ViewGroup) (fallback instanceof ViewStub ? ((ViewStub) fallback).inflate() : fallback);
        }
        // With a real panel present, the fallback is pulled out of its parent so it does not stay
        // in the layout; a fallback whose parent is not a ViewGroup is left where it is.
        if (fallback != null) {
            ViewParent parent = fallback.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(fallback);
            }
        }
        // Throws ClassCastException if the panel, or the view its stub inflates, is not a
        // ViewGroup.
        return (ViewGroup) (panel instanceof ViewStub ? ((ViewStub) panel).inflate() : panel);
    }
}
