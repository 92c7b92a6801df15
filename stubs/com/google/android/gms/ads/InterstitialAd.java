// Stand-in for the ad service's interstitial ad: it never loads an ad, so there is none to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public boolean isLoaded() {
		// Fixed false here; in the Mobile Ads SDK, isLoaded becomes true once an ad loads.
		return false;
	}

	public void show() {
	}
}
