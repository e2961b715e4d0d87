/*
 * Exposes a TagFuture to callers while its CompleterFinalizer is held only weakly, so an abandoned
 * completer can be collected and fail the future. Waiting, listeners, status and text are
 * forwarded to the delegate. Cancelling also stops the finalizer's failure and completes the
 * settable.
 */
package util.futures;

import concurrent.ObservableFuture;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A read-only view of a future that is completed through a weakly held {@link CompleterFinalizer}.
 */
public final class CompleterFuture implements ObservableFuture {
    public final TagFuture delegate;
    /**
     * A weak reference, so this future does not keep the completer alive.
     */
    public final WeakReference<CompleterFinalizer> completerRef;

    public CompleterFuture(CompleterFinalizer c) {
        delegate = new TagFuture(this);
        completerRef = new WeakReference<>(c);
    }

    @Override
    public final void addListener(Runnable listener, Executor exec) {
        delegate.addListener(listener, exec);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        final CompleterFinalizer completer = completerRef.get();
        final boolean success = delegate.cancel(mayInterruptIfRunning);
        if (success && completer != null) {
            // The completer is read before cancelling, since it may be collected at any time.
            completer.tag = completer.completer = null; //disable failure
            completer.settable.set(null);
        }
        return success;
    }

    @Override
    public final Object get() throws InterruptedException {
        return delegate.get();
    }

    @Override
    public final Object get(final long timeout, final TimeUnit unit) throws InterruptedException, TimeoutException {
        return delegate.get(timeout, unit);
    }

    @Override
    public final boolean isCancelled() {
        // A cancelled future holds a CancelledValue as its value.
        return delegate.value instanceof CancelledValue;
    }

    @Override
    public final boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public final String toString() {
        return delegate.toString();
    }
}
