package com.evletix.mzsdk;

import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener {
	final SplashActivity splashActivity;

	SplashAnimationListener(SplashActivity paramSplashActivity) {
		this.splashActivity = paramSplashActivity;
	}

	@Override
	public final void onAnimationEnd(Animation paramAnimation) {
		this.splashActivity.startGameActivity();
	}

	@Override
	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public final void onAnimationStart(Animation paramAnimation) {
	}
}
