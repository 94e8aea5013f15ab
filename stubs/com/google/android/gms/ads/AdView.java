// Stand-in for the ad service's banner: nothing is fetched; it loads as the interstitial stand-in does.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private final InterstitialAd ad;

	public AdView(Context context) {
		super(context);
		ad = new InterstitialAd(context);
	}

	/**
	 * Ignored here; the real view sizes itself to it.
	 */
	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String id) {
	}

	public void setAdListener(AdListener listener) {
		ad.setAdListener(listener);
	}

	public void loadAd(AdRequest request) {
		ad.loadAd(request);
	}

	public void destroy() {
	}
}
