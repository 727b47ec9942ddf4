// Stand-in for Firebase Realtime Database (not served): a read failure. The in-memory store
// never fails, so none is ever made.
package com.google.firebase.database;

public final class DatabaseError {
    private DatabaseError() {
    }
}
