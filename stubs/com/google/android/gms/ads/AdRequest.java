// Stand-in for the AdMob SDK (not served): an empty ad request, built only to be handed to a load.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
