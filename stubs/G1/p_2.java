// Stands in for the review library's task: completes once with a result or an exception.
package G1;

import java.util.ArrayList;
import java.util.List;

public final class p_2 {
    public final Object lock = new Object();
    public final List<c> listeners = new ArrayList<>();
    public boolean complete;
    public Object result;
    public Exception exception;

    public final void a(c listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.i(this);
    }

    public final boolean e() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    public final Object c() {
        synchronized (lock) {
            return result;
        }
    }

    // Completes the task with a result.
    public final void d(Object value) {
        complete(value, null);
    }

    // Fails the task.
    public final void f(Exception e) {
        complete(null, e);
    }

    private void complete(Object value, Exception e) {
        List<c> toCall;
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
        for (c listener : toCall) {
            listener.i(this);
        }
    }
}
