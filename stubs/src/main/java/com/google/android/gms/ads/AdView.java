// Plain stand-in for Google Mobile Ads, shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner view that stays empty.
 */
public class AdView extends View {
	private AdSize mAdSize;
	private String mAdUnitId;

	public AdView(Context pContext) {
		super(pContext);
	}

	public void setAdSize(AdSize pAdSize) {
		this.mAdSize = pAdSize;
	}

	public void setAdUnitId(String pAdUnitId) {
		this.mAdUnitId = pAdUnitId;
	}

	/** Loads nothing: no ad is ever shown. */
	public void loadAd(AdRequest pAdRequest) {
	}
}
