/*
 * Adds a new ad view to the given container and starts loading it, with a ToastAdListener told of
 * the outcome. Each call adds another view; earlier ones in the container stay.
 */
package com.valrarix.Advertize;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class LoadAds {

	private Context mContext;

	public LoadAds(Context mContext) {
		this.mContext = mContext;
	}

	// Puts a large native ad into the given slot
	public void LoadLargeNativeAd(FrameLayout adview) {
		NativeExpressAdView adView = new NativeExpressAdView(mContext);
		adView.setAdListener(new ToastAdListener(mContext));
		adview.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
}
