package com.zm.h5rt;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.evletix.mzsdk.SplashActivity;
import com.zm.lhzs.baidu.R;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

import stubs.StubServers;

/**
 * The start: Android's part under Robolectric. Robolectric starts the real Application
 * (APPAplication, from the manifest); this starts the launcher (SplashActivity), lets the splash
 * end, opens the game screen it asked for and prints what the screen shows.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		GameRunnerActivity game = startGame();
		ShadowWebView web = shadowOf(webView(game));
		System.out.println("screen text (info): " + ((TextView) game.findViewById(R.id.info)).getText());
		System.out.println("WebView loaded: " + web.getLastLoadedUrl());
		System.out.println("ZMSDK interface added: " + (web.getJavascriptInterface("ZMSDK") != null));
		System.out.println("orientation: " + game.getRequestedOrientation()
				+ " (0 landscape, 1 portrait)");
	}

	/** Starts the stub servers and the launcher, lets the splash end and opens the game screen. */
	static GameRunnerActivity startGame() throws Exception {
		StubServers.start();
		Robolectric.buildActivity(SplashActivity.class).setup();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return showGame(next);
	}

	static GameRunnerActivity showGame(Intent intent) {
		GameRunnerActivity game = Robolectric.buildActivity(GameRunnerActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return game;
	}

	static WebView webView(Activity game) throws Exception {
		return (WebView) ((com.tencent.smtt.sdk.WebView) field(game, "mWebView")).getView();
	}

	static Object field(Object owner, String name) throws Exception {
		Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner instanceof Class ? null : owner);
	}

	/** Runs the main looper until the condition holds (background tasks post back to it). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	/** The SDK keeps singletons across Robolectric's per-test applications: drop them. */
	@After
	public void reset() throws Exception {
		resetSdk();
	}

	static void resetSdk() throws Exception {
		String[][] singletons = { { "com.evletix.mzsdk.MZSDK", "instance" },
				{ "com.evletix.mzsdk.PluginFactory", "instance" },
				{ "com.evletix.mzsdk.FeeFactory", "instance" },
				{ "com.evletix.mzsdk.plugin.MZUser", "instance" },
				{ "com.evletix.mzsdk.plugin.MZPay", "instance" },
				{ "com.evletix.mzsdk.plugin.MZShare", "instance" },
				{ "com.evletix.mzsdk.baidu.BAIDUSDK", "instance" },
				{ "com.baidu.gamesdk.BDGameSDK", "loginUid" },
				{ "com.zm.h5rt.ZmSdkWrapper", "userJson" }, { "com.zm.h5rt.ZmSdkWrapper", "userInfo" },
				{ "com.zm.h5rt.ZmSdkWrapper", "channelDataMap" } };
		for (String[] s : singletons) {
			Field f = Class.forName(s[0]).getDeclaredField(s[1]);
			f.setAccessible(true);
			f.set(null, null);
		}
		Field state = ZmSdkWrapper.class.getDeclaredField("loginOrInit");
		state.setAccessible(true);
		state.set(null, -1);
		GameRunnerActivity.needsplash = true;
	}
}
