// Plain stand-in for Google Mobile Ads, shows no ads.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
