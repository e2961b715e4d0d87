package util.futures;

/**
 * A future whose pending description shows the tag of its completer, if the completer still exists.
 */
public final class TagFuture extends BaseFuture {
    public final CompleterFuture owner;

    public TagFuture(CompleterFuture owner) {
        this.owner = owner;
    }

    @Override
    public final String pendingToString() {
        final CompleterFinalizer completer = owner.completerRef.get();
        return completer == null ? "Completer object has been garbage collected, future will fail soon" : "tag=[" + completer.tag + "]";
    }
}
