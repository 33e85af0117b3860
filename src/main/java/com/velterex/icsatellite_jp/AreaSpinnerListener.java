/*
 * Reacts to the radar screen's area spinner. It turns the chosen spinner position into an
 * API_JMA.Area and stores it in static fields of JMARadarFragment, together with the radar
 * directory and storage path built from that area and the current type. It then asks the fragment
 * to refresh. Because these fields are static, every JMARadarFragment instance sees the same area
 * and paths. The first selection event after construction is swallowed, so the spinner's initial
 * selection does not cause a refresh.
 */
package com.velterex.icsatellite_jp;

import android.view.View;
import android.widget.AdapterView;

class AreaSpinnerListener implements AdapterView.OnItemSelectedListener {
	final JMARadarFragment fragment;
	/**
	 * True until the first onItemSelected call; only a new listener sets it back to true.
	 */
	private boolean first;

	// ------------------------------------------------------------
	AreaSpinnerListener(JMARadarFragment fragment) {
		this.fragment = fragment;
		first = true;
	}

	// ------------------------------------------------------------
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Android reports a selection for the spinner's initial item when it is laid out, and
		// skipping it avoids a reload the user did not ask for; every later call goes through.
		if (first) {
			// IF FIRST TIME, DO NOT CALL REFRESH()
			first = false;
			return;
		}

		// Compares the spinner position with each area's getVal(), so spinner entries must be
		// ordered to match those values; for example, position 6 selects whichever area returns 6.
		// If no area matches, current_area keeps its old value, but the paths are still rebuilt
		// and refresh still runs.
		for (API_JMA.Area area : API_JMA.Area.values()) {
			if (area.getVal() == position)
				switch (area) {
					case JAPAN:
						JMARadarFragment.current_area = API_JMA.Area.JAPAN;
						break;

					case HOKKAIDO_NW:
						JMARadarFragment.current_area = API_JMA.Area.HOKKAIDO_NW;
						break;

					case HOKKAIDO_E:
						JMARadarFragment.current_area = API_JMA.Area.HOKKAIDO_E;
						break;

					case HOKKAIDO_SW:
						JMARadarFragment.current_area = API_JMA.Area.HOKKAIDO_SW;
						break;

					case TOHOKU_N:
						JMARadarFragment.current_area = API_JMA.Area.TOHOKU_N;
						break;

					case TOHOKU_S:
						JMARadarFragment.current_area = API_JMA.Area.TOHOKU_S;
						break;

					case KANTO:
						JMARadarFragment.current_area = API_JMA.Area.KANTO;
						break;

					case KOSHIN:
						JMARadarFragment.current_area = API_JMA.Area.KOSHIN;
						break;

					case HOKURIKU_E:
						JMARadarFragment.current_area = API_JMA.Area.HOKURIKU_E;
						break;

					case HOKURIKU_W:
						JMARadarFragment.current_area = API_JMA.Area.HOKURIKU_W;
						break;

					case TOKAI:
						JMARadarFragment.current_area = API_JMA.Area.TOKAI;
						break;

					case KINKI:
						JMARadarFragment.current_area = API_JMA.Area.KINKI;
						break;

					case CHUNGOKU:
						JMARadarFragment.current_area = API_JMA.Area.CHUNGOKU;
						break;

					case SHIKOKU:
						JMARadarFragment.current_area = API_JMA.Area.SHIKOKU;
						break;

					case KYUSHU_N:
						JMARadarFragment.current_area = API_JMA.Area.KYUSHU_N;
						break;

					case KYUSHU_S:
						JMARadarFragment.current_area = API_JMA.Area.KYUSHU_S;
						break;

					case AMAMI:
						JMARadarFragment.current_area = API_JMA.Area.AMAMI;
						break;

					case OKINAWA:
						JMARadarFragment.current_area = API_JMA.Area.OKINAWA;
						break;

					case DAITO_JIMA:
						JMARadarFragment.current_area = API_JMA.Area.DAITO_JIMA;
						break;

					case MIYAKOJIMA_YAEYAMA:
						JMARadarFragment.current_area = API_JMA.Area.MIYAKOJIMA_YAEYAMA;
						break;

					default:
						break;
				}
		}

		// Must run after current_area is set, since both paths come from it and current_type;
		// SDCardPath_radar is the same directory as SDCardDir_radar with the storage prefix added.
		JMARadarFragment.SDCardPath_radar = JMARadarFragment.prependSdCardPath(JMARadarFragment.buildRadarDir(JMARadarFragment.current_type, JMARadarFragment.current_area));
		JMARadarFragment.SDCardDir_radar = JMARadarFragment.buildRadarDir(JMARadarFragment.current_type, JMARadarFragment.current_area);
		// Called last so the fragment reloads with the new area and both paths already in place.
		fragment.refresh();
	}

	// ------------------------------------------------------------
	public void onNothingSelected(AdapterView<?> adapter) {
	}

} // END OF "AreaSpinnerListener" CLASS
