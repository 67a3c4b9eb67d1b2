/*
 * Tests login as the page drives it through the "ZMSDK" JavaScript interface. ZmSdkJS.init(id)
 * either logs in through the channel plugins or, with plugin type 1 dropped, uses the game user
 * from the intent. The answer is evaluated as _zm_getCallback(id) followed by a retcode object.
 * Further tests cover init failure, account switch, logout and anti-addiction callbacks, back-key
 * exit and the exit dialog. DataServer records the stub requests and is cleared before each test.
 */
package com.zm.h5rt;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.PluginFactory;
import com.evletix.mzsdk.plugin.MZUser;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import stubs.DataServer;
import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * The success answer; FAIL has the same shape with retcode '1'.
	 */
	static final String OK = "({'retcode':'0','msg':\"success\"});";

	@Before
	public void servers() throws Exception {
		StubServers.start();
		DataServer.received.clear();
	}

	@After
	public void reset() throws Exception {
		AppStart.resetSdk();
	}

	static ZmSdkJS js(GameRunnerActivity game) throws Exception {
		return (ZmSdkJS) shadowOf(AppStart.webView(game)).getJavascriptInterface("ZMSDK");
	}

	/** The page's init, answered through the JS callback of the given id. */
	static String init(GameRunnerActivity game, String id) throws Exception {
		// The answer arrives asynchronously, so this waits until the last evaluated script
		// contains "(id)". Each test passes its own id, so an earlier answer cannot match.
		js(game).init(id);
		WebView web = AppStart.webView(game);
		AppStart.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("(" + id + ")"));
		return shadowOf(web).getLastEvaluatedJavascript();
	}

	/**
	 * Removing an entry from supportedPlugins makes the factory stop offering that plugin type for
	 * the rest of the test.
	 */
	@SuppressWarnings("unchecked")
	static void dropPlugin(int type) throws Exception {
		((Map<Integer, String>) AppStart.field(PluginFactory.getInstance(), "supportedPlugins")).remove(type);
	}

	/**
	 * The intent carries only the extra; buildActivity supplies the component.
	 */
	static Intent gameIntent(String gameJson) {
		Intent intent = new Intent();
		intent.putExtra(GameRunnerActivity.EXTRA_GAMEINFO, gameJson);
		return intent;
	}

	@Test
	public void initLogsInThroughBaiduAndAuthServer() throws Exception {
		GameRunnerActivity game = AppStart.startGame();
		// A successful login yields a 12-digit hex uid, which is also used as the name and as the
		// SDK user id. It also sends a getUserInfo report with app id 1001 and the phone's zm uid.
		assertEquals("_zm_getCallback(7)" + OK, init(game, "7"));
		JSONObject info = new JSONObject(js(game).getUserInfo());
		String uid = info.getJSONObject("userdata").getString("uid");
		assertTrue(uid.matches("[0-9a-f]{12}"));
		assertEquals(uid, info.getJSONObject("userdata").getString("name"));
		assertEquals("12", info.getJSONObject("common").getString("sdkindex"));
		assertEquals(uid, MZSDK.getInstance().getSDKUserID());
		AppStart.waitFor(() -> DataServer.last("/userserver/getUserInfo") != null);
		JSONObject report = new JSONObject(DataServer.last("/userserver/getUserInfo"));
		assertEquals("1001", report.getString("appid"));
		assertEquals(MZSDK.getInstance().getPhoneUtils().makeZmUid(), report.getString("zmuid"));
	}

	@Test
	public void initWithoutUserPluginPostsLoginWithGameUser() throws Exception {
		dropPlugin(1);
		GameRunnerActivity game = AppStart.showGame(gameIntent("{\"g\":{\"zmscreori\":\"21\",\"url\":"
				+ "\"http://game.example/h5/index.html\",\"appname\":\"Demo\",\"icon\":\"\"},"
				+ "\"uid\":42,\"u\":{\"nick\":\"Ann\",\"head\":\"http://game.example/icons/game1.png\"}}"));
		// Without plugin 1, the user name comes from the intent's u.nick.
		assertEquals("_zm_getCallback(8)" + OK, init(game, "8"));
		assertEquals("Ann", new JSONObject(js(game).getUserInfo()).getJSONObject("userdata").getString("name"));
	}

	static final String FAIL = "({'retcode':'1','msg':\"fail\"});";

	@Test
	public void refusedLoginWithoutUserPluginAnswersRetcodeOne() throws Exception {
		dropPlugin(1);
		GameRunnerActivity game = AppStart.showGame(gameIntent("{\"g\":{\"zmscreori\":\"21\",\"url\":"
				+ "\"http://game.example/h5/\",\"appname\":\"Demo\",\"icon\":\"\",\"soeasyappkey\":\"\"}}"));
		// An empty soeasyappkey makes the login fail, so the page gets FAIL.
		assertEquals("_zm_getCallback(9)" + FAIL, init(game, "9"));
	}

	@Test
	public void refusedBaiduLoginAnswersRetcodeOneAndNoUserInfo() throws Exception {
		GameRunnerActivity game = AppStart.showGame(gameIntent("{\"g\":{\"zmscreori\":\"21\",\"url\":"
				+ "\"http://game.example/h5/\",\"appname\":\"Demo\",\"icon\":\"\",\"soeasyappkey\":\"\"}}"));
		assertEquals("_zm_getCallback(12)" + FAIL, init(game, "12"));
		// After the refusal, getUserInfo returns the text "null".
		assertEquals("null", js(game).getUserInfo());
	}

	@Test
	public void initFailureAnswersRetcodeOne() throws Exception {
		GameRunnerActivity game = AppStart.startGame();
		// After an init failure, a later page init is answered with FAIL.
		MZSDK.getInstance().onInitFail(2, "init failed");
		ShadowLooper.idleMainLooper();
		assertEquals("_zm_getCallback(10)" + FAIL, init(game, "10"));
	}

	@Test
	public void initFailureAnswersLoginThatWaitedForInit() throws Exception {
		GameRunnerActivity game = AppStart.startGame();
		Field state = ZmSdkWrapper.class.getDeclaredField("loginOrInit");
		state.setAccessible(true);
		state.set(null, -1); // init not answered yet: the page's init waits for it
		// The failure arrives before the page calls init, yet init(13) still receives FAIL.
		MZSDK.getInstance().onInitFail(2, "init failed");
		assertEquals("_zm_getCallback(13)" + FAIL, init(game, "13"));
	}

	@Test
	public void switchAccountReloadsGame() throws Exception {
		GameRunnerActivity game = AppStart.startGame();
		WebView web = AppStart.webView(game);
		String gameUrl = shadowOf(web).getLastLoadedUrl();
		// Loading a blank page first means the assertion below proves that the switch reloaded the
		// game URL.
		web.loadUrl("about:blank");
		((IResponse<Void>) AppStart.field(BDGameSDK.class, "changeAccountListener")).onResponse(0, "", null);
		ShadowLooper.idleMainLooper();
		assertEquals("切换用户成功", ShadowToast.getTextOfLatestToast());
		assertEquals(gameUrl, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void logoutAndAntiAddictionReachTheListener() throws Exception {
		GameRunnerActivity game = AppStart.startGame();
		init(game, "11");
		// Both callbacks log under the h5rt tag, which is read below.
		ZmSdkWrapper.queryAntiAddiction();
		ShadowLooper.idleMainLooper();
		MZUser.getInstance().logout();
		ShadowLooper.idleMainLooper();
		assertFalse(BDGameSDK.isLogined());
		String logs = ShadowLog.getLogsForTag("h5rt").toString();
		assertTrue(logs.contains("防沉迷返回:1"));
		assertTrue(logs.contains("账号注销回调"));
	}

	@Test
	public void backTwiceExitsThroughBaidu() throws Exception {
		GameRunnerActivity game = AppStart.startGame();
		// The first back only shows a toast; the second kills the process.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		game.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void exitWithoutChannelExitAsksToConfirm() throws Exception {
		// With plugin 1 dropped, exit falls back to a confirmation AlertDialog.
		dropPlugin(1);
		AppStart.startGame();
		ZmSdkWrapper.exit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("要不要再玩一会？", shadowOf(dialog).getMessage());
	}
}
