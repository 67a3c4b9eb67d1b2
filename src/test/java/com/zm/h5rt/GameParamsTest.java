/*
 * Checks how GameRunnerActivity applies the game JSON in EXTRA_GAMEINFO. zmscreori picks the
 * orientation and layout, channel keys reach MZSDK, the user reaches ZmSdkWrapper.userInfo, and
 * the url's zmcon query value is rewritten before loading. It also covers when the splash is
 * hidden and what happens without a network. json() builds the extra and game() shows it through
 * AppStart.showGame.
 */
package com.zm.h5rt;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.view.View;

import com.evletix.mzsdk.MZSDK;
import com.zm.lhzs.baidu.R;

import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameParamsTest {

	@After
	public void reset() throws Exception {
		AppStart.resetSdk();
	}

	/**
	 * With an empty more, the result is {"g":{...,"icon":""}}. Otherwise more is added inside g,
	 * and uid 42 plus the user object u are added after g. For example, more ",\"x\":1" gives
	 * {"g":{...,"icon":"","x":1},"uid":42,"u":{...}}.
	 */
	static String json(String ori, String url, String more) {
		return "{\"g\":{\"zmscreori\":\"" + ori + "\",\"url\":\"" + url + "\",\"appname\":\"Demo\",\"icon\":\"\"" + more + "}"
				+ (more.isEmpty() ? "}" : ",\"uid\":42,\"u\":{\"nick\":\"Ann\",\"head\":\"h.png\"}}");
	}

	static GameRunnerActivity game(String ori, String url) {
		return AppStart.showGame(LoginTest.gameIntent(json(ori, url, "")));
	}

	/**
	 * Requires a visible splash and returns its GradientDrawable colour; the colour identifies
	 * which layout was inflated.
	 */
	static int splashColour(GameRunnerActivity game) {
		View splash = game.findViewById(R.id.splashscreen);
		assertEquals(View.VISIBLE, splash.getVisibility());
		return ((GradientDrawable) splash.getBackground()).getColor().getDefaultColor();
	}

	@Test
	public void orientationAndLayoutFollowZmscreori() {
		// zmscreori "11" gives landscape and the _l layout, while "21" gives portrait and the
		// default layout.
		GameRunnerActivity land = game("11", "http://g/");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, land.getRequestedOrientation());
		assertEquals(0xFF2E5E3A, splashColour(land)); // backgroundh: activity_game_runner_l
		GameRunnerActivity port = game("21", "http://g/");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, port.getRequestedOrientation());
		assertEquals(0xFF1E3A5F, splashColour(port)); // backgroundv: activity_game_runner
	}

	@Test
	public void channelMapAndUserReachSdk() throws Exception {
		// soeasyappid becomes the app id, soeasyappkey the app key, zmext the subchannel and
		// prover the SDK version code. soeasysdkindex is stored as MZ_CHANNEL, beside appcode and
		// appname, in the params map.
		AppStart.showGame(LoginTest.gameIntent(json("21", "http://g/", ",\"soeasyappid\":\"2002\","
				+ "\"zmext\":\"sub7\",\"soeasysdkindex\":\"5\",\"soeasyappkey\":\"key9\",\"prover\":\"3.1\",\"appcode\":\"ac1\"")));
		MZSDK sdk = MZSDK.getInstance();
		assertEquals(2002, sdk.getAppID());
		assertEquals("key9|sub7|3.1", sdk.getAppKey() + "|" + sdk.getSubchannel() + "|" + sdk.getSDKVersionCode());
		Map<String, String> map = sdk.getParamsMap();
		assertEquals("5|ac1|Demo", map.get("MZ_CHANNEL") + "|" + map.get("appcode") + "|" + map.get("appname"));
		JSONObject user = (JSONObject) AppStart.field(ZmSdkWrapper.class, "userInfo");
		assertEquals("42 Ann", user.getString("uid") + " " + user.getString("nick"));
	}

	@Test
	public void zmconIsRewrittenForEachUrlForm() throws Exception {
		// Each pair is the input URL and the URL actually loaded. An existing zmcon value moves to
		// zmcon_old and is replaced. A missing zmcon is appended with ? or &. A URL that already
		// has the target value is left unchanged.
		String[][] urls = { { "http://g/?zmcon=7", "http://g/?zmcon=diordnaot5hmz&zmcon_old=7" },
				{ "http://g/?a=1&zmcon=7", "http://g/?a=1&zmcon=diordnaot5hmz&zmcon_old=7" },
				{ "http://g/?a=1", "http://g/?a=1&zmcon=diordnaot5hmz" },
				{ "http://g/", "http://g/?zmcon=diordnaot5hmz" },
				{ "http://g/?zmcon=diordnaot5hmz", "http://g/?zmcon=diordnaot5hmz" } };
		for (String[] u : urls) {
			assertEquals(u[1], shadowOf(AppStart.webView(game("21", u[0]))).getLastLoadedUrl());
		}
	}

	@Test
	public void noSplashWhenStartedThroughStartOrOnChannel9() throws Exception {
		// A launch through start() shows no splash. After needsplash is restored, an SDKChannel of
		// 9 in the SDK's configs also hides it.
		GameRunnerActivity.start(RuntimeEnvironment.getApplication(), json("21", "http://g/", ""));
		GameRunnerActivity started = AppStart.showGame(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(View.GONE, started.findViewById(R.id.splashscreen).getVisibility());
		GameRunnerActivity.needsplash = true;
		((Properties) AppStart.field(AppStart.field(MZSDK.getInstance(), "sdkParams"), "configs")).setProperty("SDKChannel", "9");
		assertEquals(View.GONE, game("21", "http://g/").findViewById(R.id.splashscreen).getVisibility());
	}

	@Test
	public void withoutNetworkScreenReturnsEarly() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// With no active network, the activity returns from setup before inflating a layout, so
		// webView1 is not found.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertNull(Robolectric.buildActivity(GameRunnerActivity.class, LoginTest.gameIntent(json("11", "http://g/", "")))
				.setup().get().findViewById(R.id.webView1)); // no layout, no WebView
	}
}
