// Stand-in for the Appnext interstitial settings, written for this project: it only holds them.
package com.appnext.ads.interstitial;

import java.io.Serializable;

public class InterstitialConfig implements Serializable {
    public String buttonColor;
    public String postback;
    public String categories;
    public String skipText;
    public boolean mute;
    public boolean autoPlay;
    public String creativeType;
    public String orientation;

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setPostback(String postback) {
        this.postback = postback;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public void setSkipText(String skipText) {
        this.skipText = skipText;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCreativeType(String creativeType) {
        this.creativeType = creativeType;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }
}
