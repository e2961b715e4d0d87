package com.google.android.gms.internal.ads;

import android.view.accessibility.AccessibilityManager;

/**
 * Stand-in for the helper giving a snackbar's accessibility-recommended timeout. No accessibility
 * service asks for longer here, so the duration stays as it is (-1 short); SnackbarManager turns it
 * into ms.
 */
public final class hK {

    public static int b(AccessibilityManager accessibilityManager, int duration) {
        return duration;
    }
}
