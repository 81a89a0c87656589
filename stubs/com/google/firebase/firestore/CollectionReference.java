// Stand-in for Cloud Firestore's CollectionReference (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ServerTasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionReference {
    final FirebaseFirestore db;
    final String path;

    CollectionReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    /**
     * A null id gives a document named "null" here; Firestore throws for a null path.
     */
    public DocumentReference document(String id) {
        return new DocumentReference(db, path + "/" + id);
    }

    public Task<QuerySnapshot> get() {
        return ServerTasks.run(() -> {
            List<QueryDocumentSnapshot> found = new ArrayList<>();
            synchronized (db) {
                for (Map.Entry<String, Map<String, Object>> entry : db.documents.entrySet()) {
                    String key = entry.getKey();
                    if (key.startsWith(path + "/") && key.indexOf('/', path.length() + 1) < 0) {
                        found.add(db.snapshot(key));
                    }
                }
            }
            return new QuerySnapshot(found);
        });
    }
}
