// Stand-in for Firebase Realtime Database (not served): a path in the in-memory store.
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase db;
    private final String path;

    DatabaseReference(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, String.join("/", FirebaseDatabase.keys(path + "/" + pathString)));
    }

    /** Stores the value (null removes the node) and tells the value listeners it changes. */
    public void setValue(Object value) {
        db.write(path, value);
    }

    /** Runs the handler on the node's value and writes its result in one step; onComplete comes on the main thread. */
    public void runTransaction(Transaction.Handler handler) {
        db.transact(path, handler);
    }

    /** The listener gets the node's value once, on the main thread. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.deliver(path, listener);
    }

    /** The listener gets the node's value now and after every change, on the main thread. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(path, listener);
        return listener;
    }
}
