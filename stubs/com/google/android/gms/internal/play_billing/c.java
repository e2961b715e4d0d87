package com.google.android.gms.internal.play_billing;

// Stand-in for the billing library's immutable-list type, implemented by e_2.
public interface c {
}
