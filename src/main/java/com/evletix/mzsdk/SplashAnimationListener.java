/*
 * Moves from the splash screen to the game: when the splash animation ends it calls the splash
 * activity's startGameActivity, and start and repeat events are ignored.
 */
package com.evletix.mzsdk;

import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener {
	final SplashActivity splashActivity;

	SplashAnimationListener(SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.splashActivity.startGameActivity();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
