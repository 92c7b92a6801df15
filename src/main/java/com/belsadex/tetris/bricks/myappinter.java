/*
 * Keeps one interstitial ad in a static field, which stays null until intAD runs with an activity
 * and then holds an ad with its unit id set.
 */
package com.belsadex.tetris.bricks;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;
import com.pro.keycode.allcode;

/**
 * Makes the interstitial ad that Back shows when one is loaded.
 */
public class myappinter {

	public static InterstitialAd interstitial;

	public static void intAD(Activity activity) {
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(allcode.getadmobinterstitialkey());
	}
}
