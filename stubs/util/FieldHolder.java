package util;

// Stand-in for a two-field holder; the purchase menu puts the ProductDetails in first and the
// offer token in second.
public final class FieldHolder {
    public Object first, second;

    public FieldHolder(int kind, boolean flag) {
    }
}
