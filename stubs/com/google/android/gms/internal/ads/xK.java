// Stand-in for an obfuscated library holder of a weak reference.
package com.google.android.gms.internal.ads;

import java.lang.ref.WeakReference;

public class xK {
    public WeakReference b;
}
