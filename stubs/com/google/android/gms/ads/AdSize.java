// Stand-in for the AdMob SDK, which is not to be had here: the banner's size.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
