// Stand-in for Firebase Realtime Database (not served): a value that the store works out when
// it writes, from the value stored there.
package com.google.firebase.database;

public class ServerValue {
    final long delta;

    private ServerValue(long delta) {
        this.delta = delta;
    }

    /** Written, it adds delta to the stored number (an absent node counts as 0). */
    public static Object increment(long delta) {
        return new ServerValue(delta);
    }
}
