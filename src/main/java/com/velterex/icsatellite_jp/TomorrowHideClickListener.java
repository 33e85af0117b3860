/*
 * Click handler that hides one image view and has the fragment rotate another; both views are
 * fixed at construction.
 */
package com.velterex.icsatellite_jp;

import android.view.View;
import android.widget.ImageView;

class TomorrowHideClickListener implements View.OnClickListener {
	final JMATomorrowFragment fragment;
	private final ImageView hideView;
	private final ImageView targetView;

	TomorrowHideClickListener(JMATomorrowFragment fragment, ImageView hideView, ImageView targetView) {
		this.fragment = fragment;
		this.hideView = hideView;
		this.targetView = targetView;
	}

	@Override
	public void onClick(View view) {
		// GONE also frees the view's layout space.
		hideView.setVisibility(View.GONE);
		this.fragment.animateRotation(targetView);
	}
}
