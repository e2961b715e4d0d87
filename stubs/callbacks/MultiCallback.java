package callbacks;

// Stand-in for the acknowledge-purchase callback; nothing calls it.
public final class MultiCallback {
    public MultiCallback(int kind) {
    }
}
