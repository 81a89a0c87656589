// Stand-in helper for the Firebase stand-ins (Firebase is not served here): runs a request as a
// server round trip, on a later turn of the main looper, and hands back a gms Task for its result.
package com.google.firebase;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

public final class ServerTasks {

    private ServerTasks() {}

    public static <T> Task<T> run(Callable<T> request) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                source.setResult(request.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
