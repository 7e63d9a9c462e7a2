/*
 * Splash screen that either redirects to the update screen or plays an intro animation before
 * opening MainActivity. If the server version cached in "appInfo" differs from the installed
 * version name, it starts VersionActivity, finishes and skips the animation. Otherwise the image
 * pulses from scale 1.0 to 1.4 and back over 5000 ms, and the end of that animation launches
 * MainActivity and finishes the splash.
 */
package com.valdanix.yyhouse.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;

import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;

public class StartActivity extends Activity {

	private ImageView img;
	private SharedPreferences shared;
	private String serverVersion = "", localVersion = "";

	/**
	 * Cleared only when the update redirect happens; if reading the version throws, it stays true
	 * and the animation still runs.
	 */
	boolean todoMain = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		shared = getSharedPreferences("appInfo", Context.MODE_PRIVATE);
		serverVersion = shared.getString("version", "");
		try {
			localVersion = getVersionName();
			if(serverVersion != ""){
				if (!localVersion.equals(serverVersion)) {
					todoMain = false;
					startActivity(new Intent(this, VersionActivity.class));
					finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		img = (ImageView) findViewById(R.id.splash_img);
		if(todoMain){
			setanimate();
		}


	}
	private String getVersionName() throws Exception {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		String version = packInfo.versionName;
		return version;
	}

	private void setanimate() {
		ObjectAnimator animX = ObjectAnimator.ofFloat(img, "scaleX", 1.0f, 1.4f, 1.0f);
		ObjectAnimator animY = ObjectAnimator.ofFloat(img, "scaleY", 1.0f, 1.4f, 1.0f);
		AnimatorSet animSet = new AnimatorSet();
		animSet.setDuration(5000);
		// with() runs both axis animators together, so the image scales evenly in width and
		// height.
		animSet.play(animX).with(animY);
		animSet.start();
		animSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				Intent intent = new Intent(StartActivity.this,
						MainActivity.class);
				StartActivity.this.startActivity(intent);
				StartActivity.this.finish();
			}
		});
	}

}
