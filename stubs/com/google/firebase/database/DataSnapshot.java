// Stand-in for Firebase Realtime Database (not served): the value of one node of the in-memory
// store at the time it is read.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    /** A leaf value, or a Map of child keys to values; null when the node is absent. */
    public Object getValue() {
        return FirebaseDatabase.copy(value);
    }

    /** Numbers convert as Firebase converts them; any other value must be of the class asked. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        Object v = getValue();
        if (v instanceof Number) {
            Number n = (Number) v;
            if (type == Long.class || type == long.class) return (T) Long.valueOf(n.longValue());
            if (type == Integer.class || type == int.class) return (T) Integer.valueOf(n.intValue());
            if (type == Double.class || type == double.class) return (T) Double.valueOf(n.doubleValue());
        }
        return type.cast(v);
    }

    public DataSnapshot child(String path) {
        Object v = value;
        for (String key : FirebaseDatabase.keys(path)) v = v instanceof Map ? ((Map<?, ?>) v).get(key) : null;
        return new DataSnapshot(v);
    }
}
