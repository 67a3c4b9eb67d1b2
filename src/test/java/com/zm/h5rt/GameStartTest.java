/*
 * Covers the launch path. Robolectric creates the manifest's Application, which loads the MZSDK
 * channel, app id, fee list and auth URL. SplashActivity becomes the SDK context and, once the
 * looper has idled, starts GameRunnerActivity and finishes. A full startGame then reaches the game
 * screen, with the JS interface and the user and pay plugins in place. One test checks that
 * getMetaData returns an empty bundle when the package has no meta-data.
 */
package com.zm.h5rt;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.baidu.gamesdk.BDGameSDK;
import com.evletix.mzsdk.FeeFactory;
import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.PluginFactory;
import com.evletix.mzsdk.SplashActivity;
import com.evletix.mzsdk.baidu.BAIDUApplication;
import com.evletix.mzsdk.plugin.MZPay;
import com.evletix.mzsdk.plugin.MZUser;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@After
	public void reset() throws Exception {
		AppStart.resetSdk();
	}

	@Test
	public void startReachesGameScreenWithSdkPlugins() throws Exception {
		GameRunnerActivity game = AppStart.startGame();
		ShadowWebView web = shadowOf(AppStart.webView(game));
		// The default game URL has no zmcon, so the rewrite appends it with ?.
		assertEquals("http://game.example/h5/index.html?zmcon=diordnaot5hmz", web.getLastLoadedUrl());
		assertNotNull(web.getJavascriptInterface("ZMSDK"));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
		assertTrue(MZUser.getInstance().isSupport("login"));
		assertTrue(MZPay.getInstance().isSupport("pay"));
	}

	@Test
	public void appStartLoadsSdkConfiguration() throws Exception {
		// No activity is started here, so this configuration comes from Application startup alone.
		MZSDK sdk = MZSDK.getInstance();
		assertEquals(ZmSdkWrapper.AUTH_URL, sdk.getAuthURL());
		assertEquals(12, sdk.getSDKChannel());
		assertEquals(1001, sdk.getAppID());
		assertEquals(2, FeeFactory.getInstance().getFeeList().size());
		// Fees are looked up by fee id, and an unknown id such as "100" gives null.
		assertEquals("1002", sdk.getFeeInfoById("1002").getFeeid());
		assertNull(sdk.getFeeInfoById("100"));
		assertTrue(AppStart.field(BDGameSDK.class, "application") instanceof BAIDUApplication);
		assertEquals(0, sdk.getLogicChannel());
	}

	@Test
	public void metaDataIsEmptyBundleWhenManifestHasNone() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Setting metaData to null in the package manager's stored package info imitates a
		// manifest without meta-data.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData = null;
		Bundle meta = PluginFactory.getInstance().getMetaData(app);
		assertNotNull(meta);
		assertTrue(meta.isEmpty());
	}

	@Test
	public void splashOpensGameActivityAndFinishes() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		assertSame(splash.get(), MZSDK.getInstance().getContext());
		// Two seconds of main looper time let the splash's delayed start run.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GameRunnerActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
	}
}
