// Stand-in for the AdMob SDK (not served): the error handed to ad callbacks.
package com.google.android.gms.ads;

public class AdError {
    public AdError(int code, String message, String domain) {
    }
}
