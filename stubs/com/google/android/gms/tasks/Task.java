// Stands in for the review library's task: completes once with a result or an exception.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public final class Task {
    public final Object lock = new Object();
    public final List<OnCompleteListener> listeners = new ArrayList<>();
    public boolean complete;
    public Object result;
    public Exception exception;

    /**
     * In this stub a listener runs at once on the calling thread, here or in complete, unlike Play
     * services, which runs it on the main thread.
     */
    public final void addOnCompleteListener(OnCompleteListener listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.onComplete(this);
    }

    public final boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    public final Object getResult() {
        synchronized (lock) {
            return result;
        }
    }

    // Completes the task with a result.
    public final void setResult(Object value) {
        complete(value, null);
    }

    // Fails the task.
    public final void setException(Exception e) {
        complete(null, e);
    }

    private void complete(Object value, Exception e) {
        List<OnCompleteListener> toCall;
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = e;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener listener : toCall) {
            listener.onComplete(this);
        }
    }
}
