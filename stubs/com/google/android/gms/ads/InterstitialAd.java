// Stand-in for the ad network's full-screen ad (the ad service is not rebuilt here): no ad
// server answers, so nothing loads, isLoaded() stays false and the app goes on without an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
