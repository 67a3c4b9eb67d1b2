/*
 * Robolectric tests of RequestBuilder's JSON requests. setUp initialises DkSdkManager and stores a
 * session id and a dk user id in dk_config preferences, which the builders read back into their
 * base fields. The second test also stores a signed-in user in bdplatform_user preferences to show
 * which fields that user adds or replaces.
 */
package com.bridetra.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Build;

import com.baidu.mtjstatsdk.StatSDKService;
import com.bridetra.platform.json.RequestBuilder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest {
	private Context app;
	/**
	 * JUnit makes a new test instance for each test method, so each test gets a fresh builder.
	 */
	private final RequestBuilder builder = new RequestBuilder();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		DkSdkManager.getInstance().init(app, "1001", "key-1");
		// commit writes synchronously, so the builder in the same test already sees these values.
		app.getSharedPreferences("dk_config", 0).edit().putString("91sessionId", "s-1")
				.putString("dkuserid", "dk-7").commit();
	}

	@Test
	public void buildersWriteBaseParamsTagsAndFields() throws Exception {
		// Each builder returns JSON text, parsed here so fields can be read by name.
		JSONObject stat = new JSONObject(builder.buildStatisticsRequest("48"));
		// The statistics and push requests share tag "104"; statisticsid and the push fields tell
		// them apart.
		assertEquals("104", stat.getString("tag"));
		assertEquals("48", stat.getString("statisticsid"));
		assertEquals("opengame", stat.getString("product_key"));
		assertEquals("1001", stat.getString("appid"));
		assertEquals("key-1", stat.getString("appkey"));
		assertEquals("s-1", stat.getString("sessionid"));
		assertEquals("android" + Build.VERSION.RELEASE, stat.getString("os"));
		assertEquals(StatSDKService.getCuid(app), stat.getString("bdcuid"));
		// Only the length is fixed: 36 characters, the length of a hyphenated UUID string of 32
		// hex digits and 4 hyphens.
		assertEquals(36, stat.getString("udid").length());
		// Only checked to be non-empty, not for a particular value.
		assertFalse(stat.getString("connecttype").isEmpty());
		// Without a signed-in user the base params leave out userid and bduss.
		assertFalse(stat.has("userid") || stat.has("bduss"));

		JSONObject push = new JSONObject(builder.buildPushRequest("9", "t", "c"));
		assertEquals("104 9 t c", push.get("tag") + " " + push.get("statisticsid") + " "
				+ push.get("push_title") + " " + push.get("push_content"));
		assertEquals("110", new JSONObject(builder.buildNoticeRequest()).get("tag"));
		assertEquals("44", new JSONObject(builder.buildAdRequest()).get("tag"));
		assertEquals("601", new JSONObject(builder.buildFlagRequest()).get("tag"));
		JSONObject orient = new JSONObject(builder.buildScreenOrientRequest(1));
		assertEquals("43 1", orient.get("tag") + " " + orient.get("screen_orient"));
		JSONObject login = new JSONObject(builder.buildLoginRequest("u1", "bd", "tok", 2));
		assertEquals("600 u1 bd tok 2", login.get("tag") + " " + login.get("userid") + " "
				+ login.get("logintype") + " " + login.get("accesstoken") + " " + login.get("screen_orient"));
		assertEquals("dk-7", new JSONObject(builder.buildUserInfoRequest()).get("dkuserid"));

		// These requests are compared as exact strings, so key order and spacing are fixed: a
		// single key gives {"state_code":3}.
		assertEquals("{\"state_code\":3}", builder.buildStateRequest(3));
		assertEquals("{\"init_state\":1}", builder.buildInitStateRequest(1));
		JSONObject state = new JSONObject(builder.buildLoginStateRequest(0, "u1", "Ann", "s-2"));
		// Exactly four keys, so the login state request carries none of the base params such as
		// tag or appid.
		assertEquals(4, state.length());
		assertEquals("s-2", state.get("user_sessionid"));
	}

	@Test
	public void signedInBaiduUserAddsItsFields() throws Exception {
		app.getSharedPreferences("bdplatform_user", 0).edit().putString("uid", "u9")
				.putString("bduss", "B").putString("oauth_uid", "O").putString("oauth_token", "T")
				.putString("display_name", "Ann").commit();
		JSONObject stat = new JSONObject(builder.buildStatisticsRequest("50"));
		// With a user signed in, its uid u9 replaces the session id s-1 from dk_config and also
		// fills userid.
		assertEquals("u9 u9 B O T Ann", stat.get("sessionid") + " " + stat.get("userid") + " "
				+ stat.get("bduss") + " " + stat.get("oauthid") + " " + stat.get("oauthtoken") + " "
				+ stat.get("displayname"));
		// The stored display_name reaches the user info request under the key username.
		assertEquals("Ann", new JSONObject(builder.buildUserInfoRequest()).get("username"));
	}
}
