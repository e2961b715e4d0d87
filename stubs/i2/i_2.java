// Stands in for the in-app review service connection.
package i2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import G1.f;
import J0.a_2;

public final class i_2 {
    public final Object f = new Object();
    public final List<f> e = new ArrayList<>();
    public final AtomicInteger k = new AtomicInteger();
    public final a_2 b;

    public i_2(a_2 b) {
        this.b = b;
    }

    public final Handler a() {
        return new Handler(Looper.getMainLooper());
    }
}
