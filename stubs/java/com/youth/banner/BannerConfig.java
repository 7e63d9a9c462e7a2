// Stand-in for Banner 1.4 (com.youth.banner.BannerConfig), which Maven Central does not serve.
// Written from this project's callers: the values are those the callers also pass as literals
// (setBannerStyle(1) for the circle indicator, setBannerStyle(2), setIndicatorGravity(6) for centre).
package com.youth.banner;

public class BannerConfig {
    /** A row of dots, the current page's dot highlighted. */
    public static final int CIRCLE_INDICATOR = 1;
    /** A "page/count" text in the corner. */
    public static final int NUM_INDICATOR = 2;
    /** Indicator centred at the bottom (other values put it at the bottom right). */
    public static final int CENTER = 6;
}
