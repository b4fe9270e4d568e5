/*
 * Ad listener that keeps the context it is given and overrides the load, failure, open,
 * leave-application and close callbacks with bodies that take no action, so these ad events have
 * no visible effect.
 */
package com.valrarix.Advertize;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {

	private Context mContext;

	public ToastAdListener(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public void onAdLoaded() {
		
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		switch (errorCode) {
	      default:
	        
	        break;
	    }
	}

	@Override
	public void onAdOpened() {
		
	}

	@Override
	public void onAdLeftApplication() {

	}

	@Override
	public void onAdClosed() {
		
	}
}
