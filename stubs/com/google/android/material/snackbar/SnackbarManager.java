package com.google.android.material.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the Material snackbar manager: one current record, one next. A timeout message on
 * the main looper (obj = the record) dismisses the current bar; once it is gone the next one shows.
 */
public final class SnackbarManager {
    private static SnackbarManager instance;

    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        handleTimeout((SnackbarRecord) msg.obj);
        return true;
    });
    public SnackbarRecord currentSnackbar, nextSnackbar;

    public static synchronized SnackbarManager getInstance() {
        if (instance == null) instance = new SnackbarManager();
        return instance;
    }

    public boolean isCurrentSnackbarLocked(Callback callback) {
        return currentSnackbar != null && callback != null && currentSnackbar.callback.get() == callback;
    }

    // -2 indefinite: no timeout; -1 short 1500 ms; 0 long 2750 ms; above 0 in ms.
    public void scheduleTimeoutLocked(SnackbarRecord record) {
        if (record.duration == -2) return;
        int delay = record.duration > 0 ? record.duration : record.duration == 0 ? 2750 : 1500;
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), delay);
    }

    public boolean cancelSnackbarLocked(SnackbarRecord record, int event) {
        Callback callback = record.callback.get();
        if (callback == null) return false;
        handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    public void showNextSnackbarLocked() {
        if (nextSnackbar == null) return;
        currentSnackbar = nextSnackbar;
        nextSnackbar = null;
        Callback callback = currentSnackbar.callback.get();
        if (callback == null) {
            currentSnackbar = null;
            return;
        }
        callback.show();
        scheduleTimeoutLocked(currentSnackbar);
    }

    // Called by a callback once its bar is gone.
    public void onDismissed(Callback callback) {
        synchronized (lock) {
            if (isCurrentSnackbarLocked(callback)) {
                currentSnackbar = null;
                showNextSnackbarLocked();
            }
        }
    }

    private void handleTimeout(SnackbarRecord record) {
        synchronized (lock) {
            if (currentSnackbar == record || nextSnackbar == record) cancelSnackbarLocked(record, 2);
        }
    }

    /** A snackbar's callback from the manager: shows and dismisses its bar. */
    public static final class Callback {
        public final Snackbar snackbar;

        public Callback(Snackbar snackbar) {
            this.snackbar = snackbar;
        }

        public void show() {
            if (snackbar.view.getParent() == null) {
                snackbar.targetParent.addView(snackbar.view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
        }

        public void dismiss(int event) {
            snackbar.targetParent.removeView(snackbar.view);
            getInstance().onDismissed(this);
        }
    }

    /** A weakly held callback and a duration. */
    public static final class SnackbarRecord {
        public final WeakReference<Callback> callback;
        public int duration;

        public SnackbarRecord(int duration, Callback callback) {
            this.callback = new WeakReference<>(callback);
            this.duration = duration;
        }
    }
}
