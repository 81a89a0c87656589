// Stand-in for Cloud Storage's StorageReference (see FirebaseStorage).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.ServerTasks;

import java.io.File;
import java.nio.file.Files;

public class StorageReference {
    final FirebaseStorage storage;
    final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String child) {
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    public Task<Uri> getDownloadUrl() {
        return ServerTasks.run(() -> {
            byte[] bytes;
            synchronized (storage) {
                bytes = storage.files.get(path);
            }
            if (bytes == null) {
                // Fails with a plain Exception, where Cloud Storage fails with a StorageException
                // carrying an object-not-found code.
                throw new Exception("Object does not exist at location: " + path);
            }
            File copy = File.createTempFile("storage", ".bin");
            copy.deleteOnExit();
            Files.write(copy.toPath(), bytes);
            return Uri.fromFile(copy);
        });
    }

    public UploadTask putBytes(byte[] bytes) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        ServerTasks.run(() -> {
            synchronized (storage) {
                storage.files.put(path, bytes.clone());
            }
            return null;
        }).addOnCompleteListener(task -> source.setResult(new UploadTask.TaskSnapshot()));
        return new UploadTask(source);
    }
}
