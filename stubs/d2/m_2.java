package d2;

import java.lang.ref.WeakReference;

/** Stand-in for the snackbar manager's record: a weakly held callback and a duration. */
public final class m_2 {
    public final WeakReference<f> a;
    public int b;

    public m_2(int duration, f callback) {
        this.a = new WeakReference<>(callback);
        this.b = duration;
    }
}
