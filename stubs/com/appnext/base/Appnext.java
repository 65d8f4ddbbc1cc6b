// Stand-in for the Appnext SDK's entry point, written for this project: it starts nothing.
package com.appnext.base;

import android.content.Context;

public final class Appnext {
    private Appnext() {
    }

    public static void init(Context context) {
    }
}
