// Stand-in for Firebase Realtime Database (not served): a read-modify-write of one node that
// the in-memory store runs without another write in between.
package com.google.firebase.database;

public class Transaction {
    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final Object value;

        Result(Object value) {
            this.value = value;
        }
    }

    /** Commits the data's value. */
    public static Result success(MutableData data) {
        return new Result(data.value);
    }
}
