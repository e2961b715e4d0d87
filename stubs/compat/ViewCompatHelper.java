// Stand-in for the library's view compat holder; only its weak view map is read.
package compat;

import java.util.WeakHashMap;

public final class ViewCompatHelper {
    public static final WeakHashMap weakViewMap = new WeakHashMap();
}
