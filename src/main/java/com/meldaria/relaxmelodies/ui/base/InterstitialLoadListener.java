/*
 * Listens to the shared interstitial of a BaseActivity: closing it starts loading the next one,
 * and opening it adds one to the ad count kept in the presenter's preferences.
 */
package com.meldaria.relaxmelodies.ui.base;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class InterstitialLoadListener extends AdListener {
    final BaseActivity activity;

    InterstitialLoadListener(BaseActivity activity) {
        this.activity = activity;
    }
    // Requests the next interstitial ad.
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        AdRequest adRequest = new AdRequest.Builder().build();
        if (activity.interstitialAd != null) {
            activity.interstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        // getPresenter creates the presenter if needed, so this works even when initialize skipped
        // it.
        activity.getPresenter().getPreferences().setAdCount(activity.getPresenter().getPreferences().getAdCount() + 1);
    }
}
