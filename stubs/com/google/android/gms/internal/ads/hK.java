package com.google.android.gms.internal.ads;

/**
 * Stand-in for the helper giving a snackbar's accessibility-recommended timeout. No accessibility
 * service asks for longer here, so the duration stays as it is (-1 short); C0.k_2.g turns it into ms.
 */
public final class hK {

    public static int b(Object context, int duration) {
        return duration;
    }
}
