// Stand-in for the Appnext interstitial adapter, written for this project: only its class is used.
package com.appnext.sdk.adapters.admob.ads;

public class AppnextAdMobCustomEventInterstitial {
}
