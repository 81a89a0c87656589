// Stand-in for Cloud Firestore (not served here): one in-memory database per process, documents
// by "collection/id", with snapshot listeners.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    synchronized QueryDocumentSnapshot snapshot(String path) {
        Map<String, Object> data = documents.get(path);
        return new QueryDocumentSnapshot(path.substring(path.lastIndexOf('/') + 1), data == null ? null : copy(data));
    }

    void changed(String path) {
        List<EventListener<DocumentSnapshot>> watching = listeners.get(path);
        if (watching != null) {
            for (EventListener<DocumentSnapshot> listener : new ArrayList<>(watching)) {
                notify(path, listener);
            }
        }
    }

    void notify(String path, EventListener<DocumentSnapshot> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<EventListener<DocumentSnapshot>> watching = listeners.get(path);
            if (watching != null && watching.contains(listener)) {
                listener.onEvent(snapshot(path), null);
            }
        });
    }

    /** Values are stored as a server would keep them: copied, with GeoPoints read back as such. */
    @SuppressWarnings("unchecked")
    static Object copyValue(Object value) {
        if (value instanceof Map) {
            return copy((Map<String, Object>) value);
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                list.add(copyValue(item));
            }
            return list;
        }
        if (value instanceof GeoPoint) {
            return new GeoPoint(((GeoPoint) value).getLatitude(), ((GeoPoint) value).getLongitude());
        }
        // Other values come back unchanged, so an Integer stays an Integer, whereas Firestore
        // gives whole numbers back as Long.
        return value;
    }

    static Map<String, Object> copy(Map<String, Object> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            copy.put(entry.getKey(), copyValue(entry.getValue()));
        }
        return copy;
    }
}
