package com.google.android.material.snackbar;

import android.content.Context;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

/** Stand-in for the Material Snackbar: a bar (view) holding the content, shown at the bottom of its parent. */
public final class Snackbar {
    // Two framework view attributes that no theme sets, so both read -1 and the plain layout is used.
    public static final int[] SNACKBAR_CONTENT_STYLE_ATTRS = {android.R.attr.id, android.R.attr.tag};

    public final ViewGroup targetParent;
    public final ViewGroup view;
    public final AccessibilityManager accessibilityManager;
    public final SnackbarManager.Callback managerCallback;
    public int duration;

    public Snackbar(Context context, ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout contentViewCallback) {
        this.targetParent = parent;
        this.accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        this.view = new FrameLayout(context);
        this.view.addView(content);
        this.managerCallback = new SnackbarManager.Callback(this);
        // The manager holds its callback weakly; the bar's view keeps this snackbar alive.
        this.view.setTag(this);
    }
}
