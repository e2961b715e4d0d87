// Stands in for the in-app review service connection.
package com.google.android.play.core.review.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ReviewService {
    public final Object lock = new Object();
    public final List<TaskCompletionSource> pendingSources = new ArrayList<>();
    public final AtomicInteger connections = new AtomicInteger();
    public final PlayCoreLogger logger;

    public ReviewService(PlayCoreLogger logger) {
        this.logger = logger;
    }

    public final Handler handler() {
        return new Handler(Looper.getMainLooper());
    }
}
