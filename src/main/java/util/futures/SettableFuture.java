package util.futures;

/**
 * A future that is completed once by calling {@link #set(Object)}; setting an exception is not supported.
 */
public final class SettableFuture extends BaseFuture {
    /**
     * Complete the future with a result; {@code null} is stored as the shared null marker.
     *
     * @param result the result
     * @return {@code false} if this future was already completed (no action performed in this case)
     */
    public final boolean set(final Object result) {
        Object wrappedResult = result != null ? result : NULL;

        if (ATOMIC_HELPER.casValue(this, null, wrappedResult)) {
            complete(this);
            return true;
        }

        return false;
    }

    @Override
    public final boolean setException(Throwable t) {
        throw null;
    }
}
