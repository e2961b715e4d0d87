package C0;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import d2.f;
import d2.m_2;

/**
 * Stand-in for the snackbar manager: one current record (g), one next (h). A timeout message on the
 * main looper (obj = the record) dismisses the current bar; once it is gone the next one shows.
 */
public final class k_2 {
    private static k_2 instance;

    public final Object e = new Object();
    public final Handler f = new Handler(Looper.getMainLooper(), msg -> {
        timeout((m_2) msg.obj);
        return true;
    });
    public m_2 g, h;

    public static synchronized k_2 b() {
        if (instance == null) instance = new k_2();
        return instance;
    }

    public boolean d(f callback) {
        return g != null && callback != null && g.a.get() == callback;
    }

    // -2 indefinite: no timeout; -1 short 1500 ms; 0 long 2750 ms; above 0 in ms.
    public void g(m_2 record) {
        if (record.b == -2) return;
        int delay = record.b > 0 ? record.b : record.b == 0 ? 2750 : 1500;
        f.removeCallbacksAndMessages(record);
        f.sendMessageDelayed(Message.obtain(f, 0, record), delay);
    }

    public boolean a(m_2 record, int reason) {
        f callback = record.a.get();
        if (callback == null) return false;
        f.removeCallbacksAndMessages(record);
        callback.dismiss(reason);
        return true;
    }

    public void h() {
        if (h == null) return;
        g = h;
        h = null;
        f callback = g.a.get();
        if (callback == null) {
            g = null;
            return;
        }
        callback.show();
        g(g);
    }

    // Called by a callback once its bar is gone.
    public void c(f callback) {
        synchronized (e) {
            if (d(callback)) {
                g = null;
                h();
            }
        }
    }

    private void timeout(m_2 record) {
        synchronized (e) {
            if (g == record || h == record) a(record, 2);
        }
    }
}
