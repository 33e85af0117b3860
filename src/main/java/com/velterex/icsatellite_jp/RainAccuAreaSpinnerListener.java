/*
 * Reacts to the area spinner of the rain accumulation screen. It turns the chosen spinner position
 * into an API_JMA.Area_temp and stores it in static fields of JMARainAccuFragment, along with the
 * area directory and the storage path built from it. It then calls refreshData. Area_temp lists
 * areas differently from API_JMA.Area: Okinawa and Daito-jima are one entry, so positions here
 * follow their own getVal() numbering. The first selection event after construction is ignored, so
 * the spinner's initial selection triggers no reload.
 */
package com.velterex.icsatellite_jp;

import android.view.View;
import android.widget.AdapterView;

class RainAccuAreaSpinnerListener implements AdapterView.OnItemSelectedListener {
	final JMARainAccuFragment fragment;
	/**
	 * True until the first onItemSelected call, and only constructing a new listener sets it back.
	 */
	private boolean first;

	// ------------------------------------------------------------
	RainAccuAreaSpinnerListener(JMARainAccuFragment fragment) {
		this.fragment = fragment;
		first = true;
	}

	// ------------------------------------------------------------
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long listId) {
		// Android fires this once for the initial item when the spinner is laid out; returning
		// here skips that reload, and every later selection proceeds.
		if (first) {
			// IF FIRST TIME, DO NOT CALL REFRESH()
			first = false;
			return;
		}

		// Each Area_temp value whose getVal() equals the position becomes current; for example,
		// position 3 picks the area returning 3. If none matches, current_area stays unchanged,
		// but the directory and path are rebuilt from it and refreshData still runs.
		for (API_JMA.Area_temp area : API_JMA.Area_temp.values()) {
			if (area.getVal() == position)
				switch (area) {
					case JAPAN:
						JMARainAccuFragment.current_area = API_JMA.Area_temp.JAPAN;
						break;

					case HOKKAIDO_NW:
						JMARainAccuFragment.current_area = API_JMA.Area_temp.HOKKAIDO_NW;
						break;

					case HOKKAIDO_E:
						JMARainAccuFragment.current_area = API_JMA.Area_temp.HOKKAIDO_E;
						break;

					case HOKKAIDO_SW:
						JMARainAccuFragment.current_area = API_JMA.Area_temp.HOKKAIDO_SW;
						break;

					case TOHOKU_N:
						JMARainAccuFragment.current_area = API_JMA.Area_temp.TOHOKU_N;
						break;

					case TOHOKU_S:
						JMARainAccuFragment.current_area = API_JMA.Area_temp.TOHOKU_S;
						break;

					case KANTO:
						JMARainAccuFragment.current_area = API_JMA.Area_temp.KANTO;
						break;

					case KOSHIN:
						JMARainAccuFragment.current_area = API_JMA.Area_temp.KOSHIN;
						break;

					case HOKURIKU_E:
						JMARainAccuFragment.current_area = API_JMA.Area_temp.HOKURIKU_E;
						break;

					case HOKURIKU_W:
						JMARainAccuFragment.current_area = API_JMA.Area_temp.HOKURIKU_W;
						break;

					case TOKAI:
						JMARainAccuFragment.current_area = API_JMA.Area_temp.TOKAI;
						break;

					case KINKI:
						JMARainAccuFragment.current_area = API_JMA.Area_temp.KINKI;
						break;

					case CHUNGOKU:
						JMARainAccuFragment.current_area = API_JMA.Area_temp.CHUNGOKU;
						break;

					case SHIKOKU:
						JMARainAccuFragment.current_area = API_JMA.Area_temp.SHIKOKU;
						break;

					case KYUSHU_N:
						JMARainAccuFragment.current_area = API_JMA.Area_temp.KYUSHU_N;
						break;

					case KYUSHU_S:
						JMARainAccuFragment.current_area = API_JMA.Area_temp.KYUSHU_S;
						break;

					case AMAMI:
						JMARainAccuFragment.current_area = API_JMA.Area_temp.AMAMI;
						break;

					case OKINAWA_DAITO_JIMA:
						JMARainAccuFragment.current_area = API_JMA.Area_temp.OKINAWA_DAITO_JIMA;
						break;

					case MIYAKOJIMA_YAEYAMA:
						JMARainAccuFragment.current_area = API_JMA.Area_temp.MIYAKOJIMA_YAEYAMA;
						break;

					default:
						break;
				}
		}

		// Depends on current_area being set just above; SDCardPath is the area directory from
		// buildAreaDir passed through buildSdPath, and SDCardDir keeps the bare directory.
		JMARainAccuFragment.SDCardPath = JMARainAccuFragment.buildSdPath(JMARainAccuFragment.buildAreaDir(JMARainAccuFragment.current_area));
		JMARainAccuFragment.SDCardDir = JMARainAccuFragment.buildAreaDir(JMARainAccuFragment.current_area);
		// Runs after both static paths are updated, so the reload uses the newly selected area.
		fragment.refreshData();
	}

	// ------------------------------------------------------------
	public void onNothingSelected(AdapterView<?> adapterView) {
	}

} // END OF "RainAccuAreaSpinnerListener" CLASS
