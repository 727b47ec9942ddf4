// Stand-in for Firebase Realtime Database (not served): a working in-memory database. The tree
// is nested maps keyed by path segment; numbers are kept as Long or Double, as Firebase keeps
// them. Every callback comes on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Object[]> listeners = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String k : path.split("/")) if (!k.isEmpty()) keys.add(k);
        return keys;
    }

    /** Numbers as Firebase keeps them and maps as fresh copies without null or empty children. */
    static Object copy(Object v) {
        if (v instanceof Float) return ((Float) v).doubleValue();
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (!(v instanceof Map)) return v;
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
            Object c = copy(e.getValue());
            if (c != null) m.put(String.valueOf(e.getKey()), c);
        }
        return m.isEmpty() ? null : m;
    }

    synchronized Object read(String path) {
        Object v = root;
        for (String k : keys(path)) v = v instanceof Map ? ((Map<?, ?>) v).get(k) : null;
        return copy(v);
    }

    /** Stores the value and tells each value listener whose node's value it changes. */
    synchronized void write(String path, Object value) {
        if (value instanceof ServerValue) {
            Object stored = read(path);
            value = (stored instanceof Number ? ((Number) stored).longValue() : 0) + ((ServerValue) value).delta;
        }
        List<Object[]> told = new ArrayList<>();
        for (Object[] l : listeners) {
            String p = (String) l[0];
            if (p.isEmpty() || path.isEmpty() || p.equals(path) || p.startsWith(path + "/") || path.startsWith(p + "/"))
                told.add(new Object[]{p, l[1], read(p)});
        }
        put(keys(path), copy(value));
        for (Object[] l : told) if (!Objects.equals(l[2], read((String) l[0]))) deliver((String) l[0], (ValueEventListener) l[1]);
    }

    @SuppressWarnings("unchecked")
    private void put(List<String> keys, Object v) {
        if (keys.isEmpty()) {
            root.clear();
            if (v instanceof Map) root.putAll((Map<String, Object>) v);
            return;
        }
        List<Map<String, Object>> nodes = new ArrayList<>();
        Map<String, Object> node = root;
        for (String k : keys.subList(0, keys.size() - 1)) {
            nodes.add(node);
            Object next = node.get(k);
            if (!(next instanceof Map)) node.put(k, next = new LinkedHashMap<String, Object>());
            node = (Map<String, Object>) next;
        }
        nodes.add(node);
        String last = keys.get(keys.size() - 1);
        if (v == null) node.remove(last);
        else node.put(last, v);
        // Firebase keeps no empty nodes, so parents left empty go too.
        for (int i = nodes.size() - 1; i > 0 && nodes.get(i).isEmpty(); i--) nodes.get(i - 1).remove(keys.get(i - 1));
    }

    synchronized void listen(String path, ValueEventListener listener) {
        listeners.add(new Object[]{path, listener});
        deliver(path, listener);
    }

    synchronized void transact(String path, Transaction.Handler handler) {
        Transaction.Result result = handler.doTransaction(new MutableData(read(path)));
        write(path, result.value);
        DataSnapshot snapshot = new DataSnapshot(read(path));
        new Handler(Looper.getMainLooper()).post(() -> handler.onComplete(null, true, snapshot));
    }

    /** Posts the node's present value to the listener on the main thread. */
    void deliver(String path, ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(read(path));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
