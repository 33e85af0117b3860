// Stand-in for Google Mobile Ads' AdView (Google Play services is not served): an empty view of
// the ad size's area that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private String adUnitId;
	private AdSize adSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize(adSize == null ? 0 : (int) (adSize.width * density), widthMeasureSpec),
				resolveSize(adSize == null ? 0 : (int) (adSize.height * density), heightMeasureSpec));
	}

	/** Loads nothing: no ad is shown. */
	public void loadAd(AdRequest request) {
	}

	/** No ad runs, so there is nothing to pause, resume or release. */
	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
