/*
 * Drives the game's JavaScript bridge under Robolectric through pay, role reports, share and
 * support queries, with local servers answering orders and keeping reports. Each test starts the
 * game, and most log in with LoginTest.init. It then calls a ZmSdkJS method and waits for one of
 * four things: the WebView's last evaluated callback script, a log line, a started activity or a
 * report kept by DataServer. BDGameSDK.pay answers with its static payResultCode, which tests set
 * by reflection. After each test, reset restores that code, clears the paytype property and resets
 * the SDK.
 */
package com.zm.h5rt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.baidu.gamesdk.BDGameSDK;
import com.evletix.mzsdk.MZUserAdapter;
import com.evletix.mzsdk.PluginFactory;
import com.evletix.mzsdk.UserExtraData;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import stubs.DataServer;
import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	/**
	 * Most tests use this order. Its fee "600" and buynum "2" come back as the price and num
	 * extras of the pay app intent, and its feeid "1001" comes back as the feeid extra.
	 */
	static final String PAY = "{\"fee\":\"600\",\"feeid\":\"1001\",\"feename\":\"60 gems\",\"ratio\":\"10\","
			+ "\"buynum\":\"2\",\"serverid\":\"3\",\"servername\":\"S3\",\"rolename\":\"Ann\",\"rolelevel\":\"9\","
			+ "\"viplevel\":\"1\",\"extradata\":\"x1\"}";

	/** A user plugin that takes role reports, as a channel other than Baidu's would. */
	public static class ReportingUser extends MZUserAdapter {
		/**
		 * Static, so a test can read what was submitted without holding the instance, which the
		 * test never creates itself.
		 */
		static UserExtraData reported;

		public ReportingUser(Activity activity) {
		}

		@Override
		public boolean isSupportMethod(String methodName) {
			// Only submitExtraData is claimed. Once this class is registered, the bridge's
			// isSupportMethod("reportRoleStatus") answers true.
			return "submitExtraData".equals(methodName);
		}

		@Override
		public void submitExtraData(UserExtraData extraData) {
			reported = extraData;
		}
	}

	@Before
	public void servers() throws Exception {
		StubServers.start();
		// received is static and shared by every test. It is emptied here so DataServer.last and
		// the size checks see only this test's reports.
		DataServer.received.clear();
	}

	@After
	public void reset() throws Exception {
		System.clearProperty("stubs.order.paytype");
		// -31 is the value BDGameSDK.payResultCode starts with, so a test that set 0 does not
		// leave later tests paid.
		payResult(-31);
		AppStart.resetSdk();
	}

	static void payResult(int code) throws Exception {
		// payResultCode is private and static, so it is set through reflection with a null target.
		Field f = BDGameSDK.class.getDeclaredField("payResultCode");
		f.setAccessible(true);
		f.set(null, code);
	}

	static GameRunnerActivity loggedIn() throws Exception {
		GameRunnerActivity game = AppStart.startGame();
		LoginTest.init(game, "1");
		return game;
	}

	static String pay(GameRunnerActivity game, String payJson, String id) throws Exception {
		WebView web = AppStart.webView(game);
		LoginTest.js(game).pay(payJson, id);
		// Example: for id "5" this waits until the last evaluated script contains "(5)", as
		// _zm_getCallback(5)(...) does. A callback for an earlier request id does not match.
		AppStart.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("(" + id + ")"));
		return shadowOf(web).getLastEvaluatedJavascript();
	}

	@Test
	public void payGetsOrderAndBaiduAnswersUnpaid() throws Exception {
		GameRunnerActivity game = loggedIn();
		// With payResultCode at -31, BDGameSDK.pay answers "unpaid", so the callback carries code
		// '1' and a message ending in that description.
		assertEquals("_zm_getCallback(5)({'code':'1','msg':\"支付失败：unpaid\"});", pay(game, PAY, "5"));
	}

	@Test
	public void paidAnswersSuccess() throws Exception {
		// Set before the game starts, so the pay call answers "paid" and the bridge reports code
		// '0' with "success".
		payResult(0);
		GameRunnerActivity game = loggedIn();
		assertEquals("_zm_getCallback(6)({'code':'0','msg':\"success\"});", pay(game, PAY, "6"));
	}

	@Test
	public void refusedOrderAnswersPayFail() throws Exception {
		String fail = "({'code':'1','msg':\"获取订单失败\"});";
		StubServers.start();
		// The game config carries soeasyappkey "bad". Both the negative-fee order and the normal
		// order then get the same order failure answer.
		GameRunnerActivity game = AppStart.showGame(LoginTest.gameIntent("{\"g\":{\"zmscreori\":\"21\","
				+ "\"url\":\"http://game.example/h5/\",\"appname\":\"Demo\",\"icon\":\"\",\"soeasyappkey\":\"bad\"}}"));
		LoginTest.init(game, "1");
		assertEquals("_zm_getCallback(7)" + fail, pay(game, PAY.replace("\"600\"", "\"-1\""), "7"));
		assertEquals("_zm_getCallback(8)" + fail, pay(game, PAY, "8"));
	}

	@Test
	public void payTypeOneOpensInstalledPayAppWithOrderExtras() throws Exception {
		// Cleared again in reset. With it set, the first pay only logs under the mzsdk tag and
		// starts nothing while the pay app package is absent.
		System.setProperty("stubs.order.paytype", "1");
		GameRunnerActivity game = loggedIn();
		LoginTest.js(game).pay(PAY, "9");
		AppStart.waitFor(() -> ShadowLog.getLogsForTag("mzsdk").toString().contains("todo mzsdk pay"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		PackageInfo app = new PackageInfo();
		app.packageName = "com.evletix.gamecenter.apkzf";
		// Installing the package makes the next pay start that package's MainActivity, with the
		// order's values as extras.
		shadowOf(game.getPackageManager()).installPackage(app);
		LoginTest.js(game).pay(PAY, "10");
		AppStart.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals("com.evletix.gamecenter.apkzf.MainActivity", intent.getComponent().getClassName());
		// num and price are buynum "2" and fee "600" from PAY, read as ints.
		assertEquals(2, intent.getIntExtra("num", 0));
		assertEquals(600, intent.getIntExtra("price", 0));
		assertEquals(6005, intent.getIntExtra("appid", 0));
		assertEquals("1001", intent.getStringExtra("feeid"));
		assertEquals("1001", intent.getStringExtra("channel"));
		// The uid extra must equal the logged-in user's uid from getUserInfo's userdata.
		String uid = new JSONObject(LoginTest.js(game).getUserInfo()).getJSONObject("userdata").getString("uid");
		assertEquals(uid, intent.getStringExtra("uid"));
		assertTrue(intent.getStringExtra("ext").startsWith("1001"));
	}

	@Test
	public void submitUserDataReachesDataServerAndBaiduTakesNoRoleStatus() throws Exception {
		GameRunnerActivity game = AppStart.startGame();
		// This call gives roleid "r1". Yet only one getRoleInfo report arrives, and its roleid is
		// "2", so that report comes from submitUserData.
		LoginTest.js(game).reportRoleStatus("{\"roleid\":\"r1\"}");
		ZmSdkWrapper.submitUserData(new HashMap<String, String>());
		AppStart.waitFor(() -> DataServer.last("/userserver/getRoleInfo") != null);
		JSONObject role = new JSONObject(DataServer.last("/userserver/getRoleInfo"));
		assertEquals(1, DataServer.received.get("/userserver/getRoleInfo").size());
		assertEquals("2", role.getString("roleid"));
		assertEquals("3", role.getString("rolelevel"));
		assertEquals("1001", role.getString("appid"));
		assertTrue(role.has("device"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void roleStatusReachesReportingPluginAndDataServer() throws Exception {
		((Map<Integer, String>) AppStart.field(PluginFactory.getInstance(), "supportedPlugins"))
				.put(1, ReportingUser.class.getName());
		GameRunnerActivity game = AppStart.startGame();
		assertTrue(LoginTest.js(game).isSupportMethod("reportRoleStatus"));
		LoginTest.js(game).reportRoleStatus("{\"datatype\":\"2\",\"serverid\":\"3\",\"roleid\":\"r1\",\"rolelevel\":\"9\"}");
		// The rolelevel string "9" reaches the plugin as the int 9.
		assertEquals(9, ReportingUser.reported.getRoleLevel());
		AppStart.waitFor(() -> DataServer.last("/userserver/getRoleInfo") != null);
		assertEquals("r1", new JSONObject(DataServer.last("/userserver/getRoleInfo")).getString("roleid"));
	}

	@Test
	public void shareCreateRoleAndSupportQueries() throws Exception {
		GameRunnerActivity game = AppStart.startGame();
		ZmSdkJS js = LoginTest.js(game);
		js.share("{\"imgurl\":\"http://game.example/icons/game1.png\",\"content\":\"c\",\"title\":\"t\","
				+ "\"url\":\"http://game.example/\"}", "3");
		// Runs the tasks queued on the main looper. After that, the share path has logged that no
		// share plugin is set.
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowLog.getLogsForTag("MZSDK").toString().contains("MZShare share this.sharePlugin is null"));
		js.createRole("{}", "4");
		// createRole answers at once with success "OK", so no wait is needed before reading the
		// last script.
		assertEquals("_zm_getCallback(4)({'success':\"OK\"});", shadowOf(AppStart.webView(game)).getLastEvaluatedJavascript());
		assertTrue(js.isSupportMethod("init") && js.isSupportMethod("pay"));
		// With no plugin registered, init and pay are supported, while share and reportRoleStatus
		// are not.
		assertFalse(js.isSupportMethod("share") || js.isSupportMethod("reportRoleStatus"));
	}
}
