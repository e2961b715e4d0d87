// Stands in for the review library's task completion source.
package com.google.android.gms.tasks;

public final class TaskCompletionSource {
    private final Task task = new Task();

    public final Task getTask() {
        return task;
    }
}
