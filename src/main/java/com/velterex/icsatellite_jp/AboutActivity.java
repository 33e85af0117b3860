/*
 * Shows a full-screen about page with no title bar, using an asset image as the background. The
 * page shows the app name, the version, a clickable source line and the developer text. The
 * background drawable is kept in a field, so onDestroy can recycle its bitmap through MyFunc.
 */
package com.velterex.icsatellite_jp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AboutActivity extends Activity {
	private Drawable background;
	public Context context;

	String websiteUrl = "http://www.jma.go.jp/jma/indexe.html";
	private String sourceText = "Source: Japan Meteorological Agency website";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		// The window flags and requestWindowFeature must run before setContentView, because
		// requesting a feature after the content is set throws.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//Remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		
        context = this;
        
        // context is assigned first because this call, and later releaseBackground, pass it to
        // MyFunc.
        background = MyFunc.getAssetImage(context, "bg0");

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.about);
        layout.setBackgroundDrawable(background);
        
        TextView textview = (TextView) findViewById(R.id.appname);
        textview.setText(getString(R.string.app_name));
        
        String version = MyFunc.getVersionName(context);
        textview = (TextView) findViewById(R.id.version);
        // When the version name is null, the view keeps whatever text the layout gives it.
        if(version != null)
        	textview.setText("Version "+version);
        
        textview = (TextView) findViewById(R.id.source);
        textview.setText(sourceText);
        textview.setOnClickListener(new AboutClickListener(this));
        
        textview = (TextView) findViewById(R.id.developer);
        textview.setText(getString(R.string.developer));
        
        
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		releaseBackground();
		System.gc();
	}
	
	/**
	 * Turns the stored drawable back into a bitmap and recycles it. The null and isRecycled checks
	 * skip a missing background and avoid recycling twice.
	 */
	public void releaseBackground() {
		if (background != null) {
			Bitmap bmp = MyFunc.drawableToBitmap(context, background);
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
			}
		}

	}
}
