// Plain stand-in for Google Mobile Ads, shows no ads.
package com.google.android.gms.ads;

public abstract class AdListener {
	/** Called when a shown ad is closed; never happens here. */
	public void onAdClosed() {
	}
}
