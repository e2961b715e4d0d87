package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.Collection;

// Stand-in for the billing library's immutable list: e the empty list, k(items) a copy.
public final class e_2 extends AbstractList<Object> implements c {
    public static final e_2 e = new e_2(new Object[0]);
    private final Object[] items;

    private e_2(Object[] items) {
        this.items = items;
    }

    public static e_2 k(Collection<?> items) {
        return new e_2(items.toArray());
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
