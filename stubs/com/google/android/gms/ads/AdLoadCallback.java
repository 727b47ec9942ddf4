// Stand-in for the AdMob SDK (not served): base of the load callbacks; only onAdFailedToLoad is
// ever called here.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
