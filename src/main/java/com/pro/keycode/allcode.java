/*
 * Two static methods return constant ad unit ID strings, one for banners and one for
 * interstitials.
 */
package com.pro.keycode;

public class allcode {

public static String getadmobkey()
{
    return "YOUR_ADMOB_BANNER_AD_UNIT_ID";
}

public static String getadmobinterstitialkey()
{
    return "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

}

}
