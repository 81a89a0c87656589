// Stand-in for Cloud Storage's UploadTask (see FirebaseStorage).
package com.google.firebase.storage;

import c.d.b.b.o.j0;

import com.google.android.gms.tasks.TaskCompletionSource;

public class UploadTask extends j0<UploadTask.TaskSnapshot> {

    UploadTask(TaskCompletionSource<TaskSnapshot> source) {
        super(source.getTask());
    }

    public static class TaskSnapshot extends c.d.e.j0.h0.b_2 {
    }
}
