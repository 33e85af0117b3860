/*
 * Runs a full-screen splash screen. It sets an asset image as the background, starts the server
 * time task and applies the saved language. On Froyo and later, it also starts GCM registration
 * when Play Services are present and no valid ID is stored. It then opens the next screen after
 * startDelay. While the screen shows, the back key, the menu key and the options menu all do
 * nothing, and onDestroy recycles the background bitmap.
 */
package com.velterex.icsatellite_jp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class MainActivity extends ActionBarActivity {
	
	/**
	 * This field is static, so it keeps the latest MainActivity reachable from anywhere in the
	 * package.
	 */
	static Context context;
	private int startDelay = 1000;/*ms*/
	private Drawable background;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
									WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to run before setContentView, or Android throws an
		// AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		context = MainActivity.this;
		
		background = MyFunc.getAssetImage(context, "bg0");
		final RelativeLayout layout = (RelativeLayout) findViewById(R.id.MainActivity_RelativeLayout);
		layout.setBackgroundDrawable(background);
		
		//取得API server time
		Async_ServerTime asyncTask = new Async_ServerTime(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	    	asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String[])null);
	    else
	    	asyncTask.execute(new String[0]);
		
	    
		//設定語言
		LangSystem langSys = new LangSystem(context);
		langSys.setLang();
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
			//確認GCM Server的register狀況
			GCMCheck gcmCheck = new GCMCheck(this);
	    	// Check device for Play Services APK. If check succeeds, proceed with
	        //  GCM registration.
	        if (gcmCheck.checkPlayServices()) {
	            String regid = PrefSystem.getRegistrationId(context);
	            // The ID is empty both when none was saved and when the app's versionCode has
	            // changed since it was saved, as PrefSystem.getRegistrationId shows.
	            if (regid.isEmpty()) {
	            	gcmCheck.registerInBackground();
	            }
	        } else {
	            Log.e("GCM", "No valid Google Play Services APK found.");
	        }
		}
	    
		startAPP();
	    
	}
	
	
	
	public void startAPP(){
		Handler mHandler = new Handler();
		// The Handler is created on the main thread, so the launch runnable runs there after
		// startDelay, which is 1000 ms.
		mHandler.postDelayed(new LaunchJMAActivityRunnable(this), startDelay);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseBackground();
		System.gc();
	}
	
	@Override
	public void onBackPressed() {
	}	
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Returning true consumes the menu key, so the system does nothing with it.
		if (keyCode == KeyEvent.KEYCODE_MENU){  		
	  		 return true;
	  	}
	  	return super.onKeyDown(keyCode, event);
	} 
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	public void releaseBackground() {
		if (background != null){
		    Bitmap b = MyFunc.drawableToBitmap(context, background);
		    if(b != null && !b.isRecycled())
		    	b.recycle();
		}
	}
	
}
