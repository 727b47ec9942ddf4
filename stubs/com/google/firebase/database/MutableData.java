// Stand-in for Firebase Realtime Database (not served): a node's value inside a transaction.
package com.google.firebase.database;

public class MutableData {
    Object value;

    MutableData(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> type) {
        return new DataSnapshot(value).getValue(type);
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
