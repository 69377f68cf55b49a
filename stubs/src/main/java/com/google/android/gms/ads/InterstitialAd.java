// Plain stand-in for Google Mobile Ads, shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads, so isLoaded() stays false.
 */
public class InterstitialAd {
	private final Context mContext;
	private String mAdUnitId;
	private AdListener mAdListener;

	public InterstitialAd(Context pContext) {
		this.mContext = pContext;
	}

	public void setAdUnitId(String pAdUnitId) {
		this.mAdUnitId = pAdUnitId;
	}

	public void setAdListener(AdListener pAdListener) {
		this.mAdListener = pAdListener;
	}

	/** Loads nothing. */
	public void loadAd(AdRequest pAdRequest) {
	}

	public boolean isLoaded() {
		return false;
	}

	/** Nothing is ever loaded, so there is nothing to show. */
	public void show() {
	}
}
