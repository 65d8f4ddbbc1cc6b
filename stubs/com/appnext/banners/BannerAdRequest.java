// Stand-in for the Appnext banner request, written for this project: it only holds its settings.
package com.appnext.banners;

import java.io.Serializable;

public class BannerAdRequest implements Serializable {
    public String categories;
    public String postback;

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public void setPostback(String postback) {
        this.postback = postback;
    }
}
