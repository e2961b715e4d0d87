// Stand-in for the library's abstract future base: a value set once, listeners and blocking get.
package util.futures;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class BaseFuture {
    // Stored in place of a null result.
    public static final Object NULL = new Object();
    public static final AtomicHelper ATOMIC_HELPER = new AtomicHelper();

    // null while pending; then the result, NULL, a CancelledValue or a Failure.
    public volatile Object value;
    private final List<Runnable> listeners = new ArrayList<>();
    private final List<Executor> executors = new ArrayList<>();

    public static final class AtomicHelper {
        private static final AtomicReferenceFieldUpdater<BaseFuture, Object> VALUE =
                AtomicReferenceFieldUpdater.newUpdater(BaseFuture.class, Object.class, "value");

        public boolean casValue(BaseFuture future, Object expect, Object update) {
            return VALUE.compareAndSet(future, expect, update);
        }
    }

    private static final class Failure {
        final Throwable cause;

        Failure(Throwable cause) {
            this.cause = cause;
        }
    }

    // Wakes the waiters, then runs each listener once on its executor.
    public static void complete(BaseFuture future) {
        List<Runnable> runs;
        List<Executor> execs;
        synchronized (future) {
            runs = new ArrayList<>(future.listeners);
            execs = new ArrayList<>(future.executors);
            future.listeners.clear();
            future.executors.clear();
            future.notifyAll();
        }
        for (int i = 0; i < runs.size(); i++) {
            execute(runs.get(i), execs.get(i));
        }
    }

    private static void execute(Runnable listener, Executor executor) {
        try {
            // A thrown RuntimeException is dropped silently here, whereas the real class logs it
            // at SEVERE level before going on.
            executor.execute(listener);
        } catch (RuntimeException e) {
            // A failing listener does not stop the others.
        }
    }

    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            if (value == null) {
                listeners.add(listener);
                executors.add(executor);
                return;
            }
        }
        execute(listener, executor);
    }

    /**
     * The mayInterruptIfRunning flag is ignored in this stub, while the real future base also
     * interrupts the running task when it is true.
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (ATOMIC_HELPER.casValue(this, null, new CancelledValue())) {
            complete(this);
            return true;
        }
        return false;
    }

    /**
     * This stub has no null check, so setException(null) stores a failure whose get throws
     * CompletionException with a null cause; the real class rejects a null throwable with
     * NullPointerException.
     */
    public boolean setException(Throwable t) {
        if (ATOMIC_HELPER.casValue(this, null, new Failure(t))) {
            complete(this);
            return true;
        }
        return false;
    }

    public boolean isDone() {
        return value != null;
    }

    // Callers declare no ExecutionException: a failure comes out as CompletionException with the
    // stored cause, a cancellation as CancellationException.
    public Object get() throws InterruptedException {
        synchronized (this) {
            while (value == null) {
                wait();
            }
        }
        return result();
    }

    public Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (this) {
            while (value == null) {
                long left = deadline - System.nanoTime();
                if (left <= 0) {
                    throw new TimeoutException("Waited " + timeout + " " + unit);
                }
                TimeUnit.NANOSECONDS.timedWait(this, left);
            }
        }
        return result();
    }

    private Object result() {
        Object v = value;
        if (v instanceof CancelledValue) {
            throw new CancellationException("Task was cancelled.");
        }
        if (v instanceof Failure) {
            throw new CompletionException(((Failure) v).cause);
        }
        return v == NULL ? null : v;
    }

    // Extra text shown while pending; null shows none.
    protected String pendingToString() {
        return null;
    }

    @Override
    public String toString() {
        Object v = value;
        String state;
        if (v == null) {
            String pending = pendingToString();
            state = pending == null ? "PENDING" : "PENDING, info=[" + pending + "]";
        } else if (v instanceof CancelledValue) {
            state = "CANCELLED";
        } else if (v instanceof Failure) {
            state = "FAILURE, cause=[" + ((Failure) v).cause + "]";
        } else {
            state = "SUCCESS, result=[" + (v == NULL ? null : v) + "]";
        }
        return getClass().getName() + "@" + Integer.toHexString(hashCode()) + "[status=" + state + "]";
    }
}
