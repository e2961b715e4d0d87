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

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import callbacks.CallbackDispatcher;
import styles.Styleables;

import com.google.android.gms.internal.ads.xK;

import java.lang.ref.WeakReference;

/**
 * Reads dialog layout resources from the theme and keeps the views and buttons of one dialog.
 */
public final class DialogLayoutHelper {
    public final DialogHost host;
    public final Window window;
    public CharSequence message;
    public View customView;
    public final int layoutResId;
    public final int listLayoutResId;
    public final int itemLayoutResId;
    public final int choiceLayoutResId;
    public final boolean showTitle;
    // Holds only a weak reference to the host
    public final xK hostReference;
    public NestedScrollView scrollView;
    public Button button1;
    public Button button2;
    public Button button3;
    public Drawable icon;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public AlertController$RecycleListView listView;
    public ListAdapter adapter;
    public int iconResId = 0;
    /**
     * Starts at -1, which is below any valid list position.
     */
    public int selectedIndex = -1;
    public final CallbackDispatcher callback = new CallbackDispatcher(2, this);
    public final Context context;

    public DialogLayoutHelper(Context context, DialogHost host, Window window) {
        this.context = context;
        this.host = host;
        this.window = window;
        xK reference = new xK();
        reference.b = new WeakReference<>(host);
        hostReference = reference;
        TypedArray attributes = context.obtainStyledAttributes(null, Styleables.dialogLayout, 2130903084, 0);
        // Each missing attribute yields resource id 0, and showTitle defaults to true.
        layoutResId = attributes.getResourceId(0, 0);
        attributes.getResourceId(2, 0);
        listLayoutResId = attributes.getResourceId(4, 0);
        attributes.getResourceId(5, 0);
        itemLayoutResId = attributes.getResourceId(7, 0);
        choiceLayoutResId = attributes.getResourceId(3, 0);
        showTitle = attributes.getBoolean(6, true);
        attributes.getDimensionPixelSize(1, 0);
        // The TypedArray must be recycled after reading and not used afterwards.
        attributes.recycle();
        host.getDelegate().requestFeature(1);
    }

    // Shows each indicator only while the view can still scroll in its direction
    public static void updateScrollIndicators(View view, View topIndicator, View bottomIndicator) {
        if (topIndicator != null) {
            // 0 is VISIBLE and 4 is INVISIBLE, so a hidden indicator still keeps its layout space.
            topIndicator.setVisibility(view.canScrollVertically(-1) ? 0 : 4);
        }
        if (bottomIndicator != null) {
            bottomIndicator.setVisibility(view.canScrollVertically(1) ? 0 : 4);
        }
    }

    // Uses the first panel if present, detaching the fallback; stubs get inflated
    public static ViewGroup resolvePanel(View panel, View fallback) {
        if (panel == null) {
            // With no panel the fallback is used, and null stays null.
            return (ViewGroup) (fallback instanceof ViewStub ? ((ViewStub) fallback).inflate() : fallback);
        }
        if (fallback != null) {
            ViewParent parent = fallback.getParent();
            // The fallback is detached only when its parent is a ViewGroup, so it never shows next
            // to the chosen panel.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(fallback);
            }
        }
        // Inflating a stub replaces it in its parent; a stub can be inflated only once.
        return (ViewGroup) (panel instanceof ViewStub ? ((ViewStub) panel).inflate() : panel);
    }
}
