package com.velterex.icsatellite_jp;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener to handle the radar type selection change of a spinner.
 * The first selection after it is assigned is skipped.
 */
class RadarTypeSpinnerListener implements AdapterView.OnItemSelectedListener{
	
	/**
	 * 讓初始化外界後它第一次不要執行卻仍然可使用。
	 */
	private boolean skipNextSelection;

	/**
	 * Reference of {@link JMARadarFragment}.
	 * <p> For getting resources needed.
	 */
	final JMARadarFragment fragment;
	
	RadarTypeSpinnerListener(JMARadarFragment fragmentRef){
		this.fragment=fragmentRef;
		// Spinner reports its initial selection once a listener is attached, so that first call is
		// swallowed.
		skipNextSelection = true;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int pos,
			long id) {
		if(!skipNextSelection){
			API_JMA.Type[] values = API_JMA.Type.values();
			int len = values.length;
			for(int i = 0;i<len;i++){
				API_JMA.Type token = values[i];
				// A position with no matching Type leaves current_type unchanged, yet the paths
				// are still rebuilt and refresh still runs.
				if(token.getVal()==pos){
					switch(token){
					case PRECPI:
						JMARadarFragment.current_type = API_JMA.Type.PRECPI;
						break;
					case THUNDER:
						JMARadarFragment.current_type = API_JMA.Type.THUNDER;
						break;
					case TORNADO:
						JMARadarFragment.current_type = API_JMA.Type.TORNADO;
						break;
					}
				}
			}
			
			// Build sdcard path base on location and the
			// radar type selected.
			JMARadarFragment.SDCardPath_radar = JMARadarFragment.prependSdCardPath(JMARadarFragment.buildRadarDir(
					JMARadarFragment.current_type,JMARadarFragment.current_area));
			// no SD card path
			JMARadarFragment.SDCardDir_radar = JMARadarFragment.buildRadarDir(
					JMARadarFragment.current_type,JMARadarFragment.current_area);
			
			// Refresh the radar view.
			fragment.refresh();
		}else{
			// Only the first call is skipped. Every later selection rebuilds the radar paths and
			// refreshes.
			skipNextSelection = false;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
