// Stand-in for the Appnext banner adapter, written for this project: only its class is used.
package com.appnext.sdk.adapters.admob.banners;

public class AppnextAdMobBannerAdapter {
}
