// Stand-in for the Unity banner, written for this project: an empty view of the banner's size.
package com.unity3d.services.banners;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class BannerView extends View {
    public final String placementId;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        float density = activity.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density),
                (int) (size.height * density)));
    }

    /**
     * Loads nothing, unlike Unity's BannerView, which requests a banner ad.
     */
    public void load() {
    }

    public void destroy() {
    }
}
