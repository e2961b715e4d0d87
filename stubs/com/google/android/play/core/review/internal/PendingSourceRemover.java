// Stands in for a task listener; kind 27 drops a finished review task source from the service.
package com.google.android.play.core.review.internal;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PendingSourceRemover implements OnCompleteListener {
    public final ReviewService service;
    public final int kind;
    public final TaskCompletionSource source;

    public PendingSourceRemover(ReviewService service, int kind, TaskCompletionSource source) {
        this.service = service;
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void onComplete(Task task) {
        if (kind == 27) {
            synchronized (service.lock) {
                service.pendingSources.remove(source);
            }
        }
    }
}
