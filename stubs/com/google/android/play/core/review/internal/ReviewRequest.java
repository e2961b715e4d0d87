// Stands in for the review request runnable: kind 0 is the request, kind 1 runs it on the service.
package com.google.android.play.core.review.internal;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

public final class ReviewRequest implements Runnable {
    public final ReviewManager manager;
    public final ReviewService service;
    public final TaskCompletionSource source;
    public final ReviewRequest request;
    public final int kind;

    public ReviewRequest(ReviewManager manager, TaskCompletionSource source, TaskCompletionSource source2, int kind) {
        this.manager = manager;
        this.service = null;
        this.source = source;
        this.request = null;
        this.kind = kind;
    }

    public ReviewRequest(ReviewService service, TaskCompletionSource source, ReviewRequest request, int kind) {
        this.manager = null;
        this.service = service;
        this.source = source;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            request.run();
        } else {
            // Completes at once with an empty ReviewInfo; the real request gets its info from the
            // Play Store service.
            source.getTask().setResult(new ReviewInfo());
        }
    }
}
