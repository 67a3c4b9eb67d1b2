/*
 * Shows one full-screen view in a fixed color that fades from fully transparent to opaque; the
 * listener it is given receives the animation's events, and startGameActivity moves on to the next
 * screen.
 */
package com.evletix.mzsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Launcher screen: fades a plain placeholder in, then opens the game activity named by the
 * meta-data MZ_GAME_ACTIVITY and finishes.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = new View(this);
		view.setBackgroundColor(0xFF1E3A5F);
		setContentView(view);
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		// 1500 ms: the alpha rises from 0.0 to 1.0 over this time.
		animation.setDuration(1500);
		// The listener gets this activity, so it can reach startGameActivity, which is
		// package-private.
		animation.setAnimationListener(new SplashAnimationListener(this));
		view.startAnimation(animation);
	}

	void startGameActivity() {
		try {
			String name = MZSDK.getInstance().getMetaData().getString("MZ_GAME_ACTIVITY");
			startActivity(new Intent(this, Class.forName(name)));
		} catch (ClassNotFoundException e) {
			Log.e("MZSDK", "no game activity", e);
		}
		// Runs whether the class was found or not, so in both cases the splash leaves the back
		// stack.
		finish();
	}
}
