/*
 * Handles area choices from an AdapterView. The first selection callback is consumed. Each later
 * one sets the static JMATempFragment.current_area to the Area_temp constant whose getVal equals
 * the position, rebuilds the static SDCardPath and SDCardDir from that area, and calls updateData.
 */
package com.velterex.icsatellite_jp;

import android.view.View;
import android.widget.AdapterView;

class TempAreaSelectListener implements AdapterView.OnItemSelectedListener {

	final JMATempFragment fragment;

	TempAreaSelectListener (JMATempFragment fragment) {
		super();
		this.fragment = fragment;
		// Starts true so the first onItemSelected call only clears it and changes nothing.
		this.skipInitialSelect = true;
	}

	private boolean skipInitialSelect;

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
							   int position, long id) {
		// When no constant matches position, current_area keeps its previous area, yet the path is
		// rebuilt and updateData still runs.
		if (!skipInitialSelect) {
			// Every constant is checked, and each listed case assigns that same constant, so a
			// match sets current_area to item; with several matches the last one wins. For
			// example, if only KANTO.getVal() returns position, current_area becomes KANTO.
			for (API_JMA.Area_temp item : API_JMA.Area_temp.values()) {
				if (item.getVal() == position) {
					switch (item) {
						case JAPAN:
							JMATempFragment.current_area = API_JMA.Area_temp.JAPAN;
							break;

						case HOKKAIDO_NW:
							JMATempFragment.current_area = API_JMA.Area_temp.HOKKAIDO_NW;
							break;

						case HOKKAIDO_E:
							JMATempFragment.current_area = API_JMA.Area_temp.HOKKAIDO_E;
							break;

						case HOKKAIDO_SW:
							JMATempFragment.current_area = API_JMA.Area_temp.HOKKAIDO_SW;
							break;

						case TOHOKU_N:
							JMATempFragment.current_area = API_JMA.Area_temp.TOHOKU_N;
							break;

						case TOHOKU_S:
							JMATempFragment.current_area = API_JMA.Area_temp.TOHOKU_S;
							break;

						case KANTO:
							JMATempFragment.current_area = API_JMA.Area_temp.KANTO;
							break;

						case KOSHIN:
							JMATempFragment.current_area = API_JMA.Area_temp.KOSHIN;
							break;

						case HOKURIKU_E:
							JMATempFragment.current_area = API_JMA.Area_temp.HOKURIKU_E;
							break;

						case HOKURIKU_W:
							JMATempFragment.current_area = API_JMA.Area_temp.HOKURIKU_W;
							break;

						case TOKAI:
							JMATempFragment.current_area = API_JMA.Area_temp.TOKAI;
							break;

						case KINKI:
							JMATempFragment.current_area = API_JMA.Area_temp.KINKI;
							break;

						case CHUNGOKU:
							JMATempFragment.current_area = API_JMA.Area_temp.CHUNGOKU;
							break;

						case SHIKOKU:
							JMATempFragment.current_area = API_JMA.Area_temp.SHIKOKU;
							break;

						case KYUSHU_N:
							JMATempFragment.current_area = API_JMA.Area_temp.KYUSHU_N;
							break;

						case KYUSHU_S:
							JMATempFragment.current_area = API_JMA.Area_temp.KYUSHU_S;
							break;

						case AMAMI:
							JMATempFragment.current_area = API_JMA.Area_temp.AMAMI;
							break;

						case OKINAWA_DAITO_JIMA:
							JMATempFragment.current_area = API_JMA.Area_temp.OKINAWA_DAITO_JIMA;
							break;

						case MIYAKOJIMA_YAEYAMA:
							JMATempFragment.current_area = API_JMA.Area_temp.MIYAKOJIMA_YAEYAMA;
							break;
					}
				}
			}

			// Path and directory are derived from the just-updated current_area before updateData
			// runs.
			JMATempFragment.SDCardPath = JMATempFragment.buildSdCardPath(JMATempFragment.getAreaDir(JMATempFragment.current_area));
			// SDCardDir holds the bare area directory, while SDCardPath passes it through
			// buildSdCardPath.
			JMATempFragment.SDCardDir = JMATempFragment.getAreaDir(JMATempFragment.current_area);
			this.fragment.updateData();

		} else {
			// Only this first call is skipped; the flag never returns to true.
			skipInitialSelect = false;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
