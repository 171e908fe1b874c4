// Stand-in for the old AdMob SDK's AdView: there is no ad network here, so it shows no ad and
// answers every request, after a network's delay, as a failed one.
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	/** How long a request takes to fail, in ms. */
	public static final long REQUEST_DELAY = 15000;

	private SimpleAdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(SimpleAdListener listener) {
		this.listener = listener;
	}

	/** A live ad view asks for its first ad once it is on screen. */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		requestFreshAd();
	}

	public void requestFreshAd() {
		postDelayed(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onFailedToReceiveAd(AdView.this);
				}
			}
		}, REQUEST_DELAY);
	}
}
