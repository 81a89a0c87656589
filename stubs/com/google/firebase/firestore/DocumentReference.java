// Stand-in for Cloud Firestore's DocumentReference (see FirebaseFirestore): get, set (with
// merge), update of fields and nested paths, and snapshot listeners.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ServerTasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DocumentReference {
    final FirebaseFirestore db;
    final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<DocumentSnapshot> get() {
        return ServerTasks.run(() -> db.snapshot(path));
    }

    public Task<Void> set(Map<String, ?> data) {
        return write(false, current -> {
            // Clears then merges, so FieldValue.delete() in the data just drops the field;
            // Firestore rejects delete() in a set without merge.
            current.clear();
            merge(current, data);
        });
    }

    public Task<Void> set(Map<String, ?> data, SetOptions options) {
        return write(false, current -> {
            if (!options.merge) {
                current.clear();
            }
            merge(current, data);
        });
    }

    public Task<Void> update(Map<String, Object> data) {
        return write(true, current -> {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                put(current, Arrays.asList(entry.getKey().split("\\.")), entry.getValue());
            }
        });
    }

    public Task<Void> update(String field, Object value) {
        // Only one field and value; Firestore's string form also takes further field and value
        // pairs.
        return update(FieldPath.of(field.split("\\.")), value);
    }

    public Task<Void> update(FieldPath field, Object value) {
        return write(true, current -> put(current, field.segments, value));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> watcher) {
        synchronized (db) {
            db.listeners.computeIfAbsent(path, p -> new ArrayList<>()).add(watcher);
        }
        db.notify(path, watcher);
        return () -> {
            synchronized (db) {
                db.listeners.get(path).remove(watcher);
            }
        };
    }

    interface Change {
        void apply(Map<String, Object> current);
    }

    private Task<Void> write(boolean mustExist, Change change) {
        return ServerTasks.run(() -> {
            synchronized (db) {
                Map<String, Object> current = db.documents.get(path);
                if (current == null) {
                    if (mustExist) {
                        throw new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path);
                    }
                    current = new LinkedHashMap<>();
                }
                change.apply(current);
                db.documents.put(path, current);
            }
            db.changed(path);
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> target, Map<String, ?> data) {
        for (Map.Entry<String, ?> entry : data.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map && target.get(entry.getKey()) instanceof Map) {
                merge((Map<String, Object>) target.get(entry.getKey()), (Map<String, ?>) value);
            } else {
                put(target, List.of(entry.getKey()), value);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> target, List<String> segments, Object value) {
        for (String segment : segments.subList(0, segments.size() - 1)) {
            Object next = target.get(segment);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                target.put(segment, next);
            }
            target = (Map<String, Object>) next;
        }
        String last = segments.get(segments.size() - 1);
        if (value == FieldValue.DELETE) {
            target.remove(last);
        } else if (value instanceof FieldValue.ArrayUnion) {
            List<Object> list = target.get(last) instanceof List
                    ? new ArrayList<>((List<Object>) target.get(last)) : new ArrayList<>();
            for (Object element : ((FieldValue.ArrayUnion) value).elements) {
                Object stored = FirebaseFirestore.copyValue(element);
                if (!list.contains(stored)) {
                    list.add(stored);
                }
            }
            target.put(last, list);
        } else {
            target.put(last, FirebaseFirestore.copyValue(value));
        }
    }
}
