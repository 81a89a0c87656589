// Stand-in for Cloud Firestore's FieldValue sentinels: delete and arrayUnion.
package com.google.firebase.firestore;

public class FieldValue {
    static final FieldValue DELETE = new FieldValue();

    private FieldValue() {}

    public static FieldValue delete() {
        return DELETE;
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new ArrayUnion(elements);
    }

    static final class ArrayUnion extends FieldValue {
        final Object[] elements;

        ArrayUnion(Object[] elements) {
            this.elements = elements;
        }
    }
}
