// Stands in for the task completion listener that the in-app review library hands its tasks to.
package com.google.android.gms.tasks;

public interface OnCompleteListener {
    void onComplete(Task task);
}
