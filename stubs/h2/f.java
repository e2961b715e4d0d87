// Stands in for the in-app review manager; the service exists only if the Play Store is installed.
package h2;

import android.content.Context;
import android.content.pm.PackageManager;

import J0.a_2;
import i2.i_2;

public final class f {
    public static final a_2 c = new a_2("ReviewService");
    public final i_2 a;
    public final String b;

    public f(Context context) {
        b = context.getPackageName();
        i_2 service = null;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            service = new i_2(c);
        } catch (PackageManager.NameNotFoundException e) {
            // No Play Store: no review service.
        }
        a = service;
    }
}
