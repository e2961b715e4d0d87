// Stands in for the in-app review manager; the service exists only if the Play Store is installed.
package com.google.android.play.core.review;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.play.core.review.internal.PlayCoreLogger;
import com.google.android.play.core.review.internal.ReviewService;

public final class ReviewManager {
    public static final PlayCoreLogger logger = new PlayCoreLogger("ReviewService");
    public final ReviewService service;
    public final String packageName;

    public ReviewManager(Context context) {
        packageName = context.getPackageName();
        ReviewService found = null;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            found = new ReviewService(logger);
        } catch (PackageManager.NameNotFoundException e) {
            // No Play Store: no review service.
        }
        service = found;
    }
}
