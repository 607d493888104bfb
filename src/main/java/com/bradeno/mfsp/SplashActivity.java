/*
 * Splash screen: it fades the layout in, sets the background from a stored resource id, and fills
 * the AppConstants launch values. Those values are the package path, an empty session key, the
 * port read from an asset, IMSI, IMEI and the version name. It then schedules SplashCheckRunnable
 * for 1.5 s later. goToLogin opens LoginNewActivity and closes the splash. The save and restore
 * hooks carry AppCache.utilHelper in the bundle under "lstAppInfo" so it can come back after the
 * activity is recreated.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.AppLauncher;
import com.bradeno.mfsp.helper.PhoneInfo;
import com.bradeno.mfsp.util.AppInfo;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class SplashActivity extends Activity {
    
	SharedPreferences prefs;
	Activity activity = this;
    
	/**
	 * Sizes one buffer by available(), reads into it once, decodes it as UTF-8 and trims the
	 * result. Any exception, such as a missing asset, is printed and returns the initial "".
	 */
	private String readAssetText(String fileName) {
		String result = "";

		try {
			InputStream in = getResources().getAssets().open(fileName);
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);

			result = EncodingUtils.getString(buffer, "utf-8");
			result = result.trim();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	  @Override
	  protected void onSaveInstanceState(Bundle outState) {
		  // A null helper is not saved. On restore, the containsKey check then leaves
		  // AppCache.utilHelper as it is.
		  if (AppCache.utilHelper != null)
		    outState.putSerializable("lstAppInfo", AppCache.utilHelper);
		  super.onSaveInstanceState(outState);
	  }
	  
	  @Override
	  protected void onRestoreInstanceState(Bundle savedInstanceState) {
		  if (savedInstanceState.containsKey("lstAppInfo"))
		    AppCache.utilHelper = (AppInfo) savedInstanceState.getSerializable("lstAppInfo");
		  super.onRestoreInstanceState(savedInstanceState);
	  }

	 private void startLoginDelayed() {
		 Handler handler=new Handler();
		 // The runnable gets this activity and runs on the main thread 1500 ms after scheduling.
		 Runnable r=new SplashCheckRunnable(this);						
		 //postDelayed这个方法的第一个参数表示Runnable对象
		 handler.postDelayed(r, 1500);
	 }
	 
     final void goToLogin()
     {    	 
    	 Intent tent = new Intent(activity, LoginNewActivity.class);	    	    	    	 
    	 activity.startActivity(tent);    	
    	 // Finishing removes the splash from the back stack, so Back on the login screen does not
    	 // return here.
    	 activity.finish();
     }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);        
        
        View view = View.inflate(this, R.layout.splash, null);
        setContentView(view);
        
        //获取设备宽高
        DisplayMetrics m = new DisplayMetrics();  
        WindowManager WM = getWindowManager();
        WM.getDefaultDisplay().getMetrics(m); 
        
        prefs = getSharedPreferences("com.bradeno.mfsp", Context.MODE_PRIVATE); 
	    // The stored value is a resource id kept as a string; the default applies only when the
	    // "skin" key is absent. parseInt throws NumberFormatException on a non-numeric stored
	    // value.
	    String skinString = prefs.getString("skin", "2130837524");
	    int skin = Integer.parseInt(skinString);
        ImageView rootbg = (ImageView)findViewById(R.id.rootbg);
        rootbg.setBackgroundResource(skin);
        
		//淡入淡出效果展示View
		AlphaAnimation aa = new AlphaAnimation(0.2f,1.0f);
		// The fade runs from 20% to full opacity over 2000 ms. The 1500 ms check can therefore
		// fire about 500 ms before the fade ends.
		aa.setDuration(2000);
		view.startAnimation(aa);
		
		//渠道号	    
	    AppConstants.channelCode = activity.getPackageCodePath();
	    // The key hashed with the apk for keymd5: nothing supplies one, so it starts empty like the
	    // other launch values (a null key made the self-check fail and stopped auto-login).
	    AppConstants.session.setKey("");
		
	    // A missing or unreadable source_id.txt leaves port as "".
	    AppConstants.port = readAssetText("source_id.txt");
	    
	    //获取imsi
	    AppConstants.session.setImsi(PhoneInfo.getSubscriberId2(activity));
	    //获取imei
	    AppConstants.session.setImei(PhoneInfo.getDeviceId(activity));

	      // The token is set to the app's version name.
	      AppConstants.token = new AppLauncher(activity).getVersionName();
	      
	    // Every AppConstants and session value is set before the delayed check is scheduled.
	    startLoginDelayed();
	}
	
}
