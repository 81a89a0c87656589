// Stand-in for Cloud Firestore's FieldPath: each segment is one field name, dots included.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

public class FieldPath {
    final List<String> segments;

    private FieldPath(String... segments) {
        this.segments = Arrays.asList(segments);
    }

    public static FieldPath of(String... segments) {
        return new FieldPath(segments);
    }
}
