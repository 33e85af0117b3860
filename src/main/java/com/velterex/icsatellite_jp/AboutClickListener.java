/*
 * Click handler that keeps its activity and passes the activity's websiteUrl to
 * MyFunc.startBrowser on each tap.
 */
package com.velterex.icsatellite_jp;

import android.view.View;

/**
 * Opens the source's website in the browser.
 */
class AboutClickListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The URL is read when the click happens.
		MyFunc.startBrowser(activity, activity.websiteUrl);
	}
}
