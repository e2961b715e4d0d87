package util.futures;

import errors.FutureError;

/**
 * Holds the tag and the futures of a {@link CompleterFuture}. If this object is collected while the
 * future is still pending, the future fails with an error that names the tag.
 */
public final class CompleterFinalizer {
    public Object tag;
    public CompleterFuture completer;
    public SettableFuture settable;
    public boolean cancelled;

    @Override
    public final void finalize() {
        if (completer != null && !completer.delegate.isDone()) {
            completer.delegate.setException(new FutureError("The completer object was garbage collected - this future would otherwise never complete. The tag was: " + tag, 3));
        }
        if (!cancelled && settable != null) settable.set(null);
    }
}
