package com.velterex.icsatellite_jp;

import android.view.View;
import android.widget.ImageView;

/**
 * Listener that hides the clicked image and starts the rotation
 * animation on the target image.
 */
class TomorrowImageClickListener implements View.OnClickListener{
	
	/** Unique instance of JMATomorrowFragment. */
	final JMATomorrowFragment fragment;
	/** View to be disappeared. */
	private final ImageView hideView;
	/** The view to perform the rotation animation on. */
	private final ImageView targetView;

	/**
	 * Constructor. 
	 * 
	 * @param fragment JMATomorrowFragment
	 * @param iv1 view to be disappeared.
	 * @param iv2 the view to perform the image rotation animation.
	 */
	TomorrowImageClickListener(JMATomorrowFragment fragment
			, ImageView iv1, ImageView iv2){
		this.fragment=fragment;
		hideView = iv1;
		targetView = iv2;
	}
	
	@Override
	public void onClick(View target) {
		// The clicked view is ignored. hideView is always the view fixed at construction,
		// whichever view the user actually tapped.
		hideView.setVisibility(View.GONE);
		// Hiding happens first, so only the rotated view is shown when the animation starts.
		fragment.animateRotation(targetView);
	}
}
