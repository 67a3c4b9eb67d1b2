/*
 * Checks that ResponseFactory.parseResponse turns each numeric tag into its own model class and
 * copies only the JSON fields that model keeps. Most bodies are built by parse, which puts a
 * success errorcode and errormsg pair in front of the fields under test. Before every test,
 * DkSdkManager is initialised with the Robolectric application. Tags 600 and 44 also write state
 * outside the returned model: static Constants flags and the "dk_config" shared preferences, which
 * the last test reads back.
 */
package com.bridetra.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.bridetra.platform.bean.AdBean;
import com.bridetra.platform.bean.AppInfo;
import com.bridetra.platform.bean.GameItemBean;
import com.bridetra.platform.bean.LogoBean;
import com.bridetra.platform.bean.NoticeBean;
import com.bridetra.platform.json.ResponseFactory;
import com.bridetra.platform.model.BaseModel;
import com.bridetra.platform.model.MessageResponse;
import com.bridetra.platform.model.ResponseData;
import com.bridetra.platform.model.StatisticsResponse;
import com.bridetra.platform.ui.model.AppListInfo;
import com.bridetra.platform.ui.model.GameCategoryInfo;
import com.bridetra.platform.util.Constants;

import java.util.List;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResponseFactoryTest {
	/**
	 * An unclosed object prefix with errorcode 0; parse appends the tag's fields and the closing
	 * brace. For example, "'adid':'a1'" becomes {'errorcode':0,'errormsg':'ok','adid':'a1'}. The
	 * single quotes parse because org.json's tokenizer accepts them.
	 */
	private static final String OK = "{'errorcode':0,'errormsg':'ok',";

	@Before
	public void setUp() {
		DkSdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "1001", "key-1");
	}

	private static BaseModel parse(int tag, String rest) throws JSONException {
		return ResponseFactory.parseResponse(tag, OK + rest + "}");
	}

	@Test
	public void eachTagGivesItsModel() throws Exception {
		assertEquals("s1", ((ResponseData) parse(600, "'sessionid':'s1'")).getSessionId());
		// A nonzero errorcode under tag 104 still yields a StatisticsResponse, carrying code 3 and
		// message "busy".
		BaseModel stat = ResponseFactory.parseResponse(104, "{'errorcode':3,'errormsg':'busy'}");
		assertTrue(stat instanceof StatisticsResponse);
		assertEquals("3 busy", stat.getErrorCode() + " " + stat.getErrorString());
		// Tag 105 takes raw text, not JSON: "hello" becomes the error string and the code stays 0.
		BaseModel message = ResponseFactory.parseResponse(105, "hello");
		assertTrue(message instanceof MessageResponse);
		assertEquals("0 hello", message.getErrorCode() + " " + message.getErrorString());
		assertEquals("a1", ((AdBean) parse(44, "'adid':'a1'")).getAdId());
		LogoBean logo = (LogoBean) parse(43, "'logolist':[{'imgurl':'http://i/1.png','level':2}]");
		assertEquals("http://i/1.png 2", logo.getLogoList().get(0).getUrl() + " "
				+ logo.getLogoList().get(0).getLevel());
		assertTrue(parse(110, "'errornotice':[],'actionnotice':[]") instanceof GameCategoryInfo);
		assertEquals("0", ((AppListInfo) parse(601, "'adv_type':'0'")).getState());
		// An unknown tag returns null instead of throwing.
		assertNull(ResponseFactory.parseResponse(999, "{}"));
	}

	@Test
	public void errorCodeKeepsOnlyCodeAndMessage() throws Exception {
		// With errorcode 7 only the code and message are read, so logolist is never parsed and
		// getLogoList stays null.
		LogoBean logo = (LogoBean) ResponseFactory.parseResponse(43, "{'errorcode':7,'errormsg':'no'}");
		assertEquals("7 no", logo.getErrorCode() + " " + logo.getErrorString());
		assertNull(logo.getLogoList());
		// A null body under tag 105 still gives a MessageResponse, whose error string is null.
		MessageResponse empty = (MessageResponse) ResponseFactory.parseResponse(105, null);
		assertNull(empty.getErrorString());
		try {
			// A body without errorcode throws JSONException; reaching the next line fails the
			// test.
			ResponseFactory.parseResponse(104, "{'errormsg':'no code'}");
			assertTrue("errorcode is required", false);
		} catch (JSONException expected) {
		}
	}

	@Test
	public void noticeEntriesNeedTheirFields() throws Exception {
		// Only the first errornotice entry has title, content and time, so it alone survives. Of
		// the action entries, the type 1 entry with time '1#2' and the type 2 entry with a URL are
		// kept; the type 1 entry with '10:00', the type 2 entry without a URL, the type 3 entry
		// and the empty object are dropped.
		GameCategoryInfo info = (GameCategoryInfo) parse(110, "'errornotice':["
				+ "{'title':'T','content':'C','time':'9:00'},{'title':'T','time':'9:00'},{'content':'C','time':'1'},"
				+ "{'title':'T','content':'C'}],'actionnotice':["
				+ "{'actiontype':'1','title':'A','content':'B','time':'1#2'},"
				+ "{'actiontype':'1','title':'A','content':'B','time':'10:00'},"
				+ "{'actiontype':'2','actionnoticeurl':'http://n/1'},{'actiontype':'2'},{'actiontype':'3'},{}]");
		List<NoticeBean> notices = info.getGameList();
		assertEquals(1, notices.size());
		assertEquals("T C 9:00", notices.get(0).getTitle() + " " + notices.get(0).getText() + " "
				+ notices.get(0).getTime());
		List<AppInfo> actions = info.getAppList();
		assertEquals(2, actions.size());
		// The trailing space means getLink returns an empty string, not null, for the kept type 1
		// entry.
		assertEquals("1 A B 1#2 ", actions.get(0).getActionType() + " " + actions.get(0).getTitle() + " "
				+ actions.get(0).getContent() + " " + actions.get(0).getTime() + " " + actions.get(0).getLink());
		assertEquals("http://n/1", actions.get(1).getActionNoticeUrl());
	}

	@Test
	public void bannerAdvTypeChoosesPayload() throws Exception {
		// adv_type '0' puts hotgame_url into the name and ignores banner, so no item list is
		// built.
		AppListInfo hot = (AppListInfo) parse(601, "'adv_type':'0','hotgame_url':'http://h','banner':[{}]");
		assertEquals("http://h", hot.getName());
		assertNull(hot.getItems());
		// adv_type '1' maps actionurl to the download URL, imgurl to the icon and adid to the game
		// id, but does not copy name, so the title is null. The empty entry still becomes an item,
		// which gives a size of 2.
		List<GameItemBean> banner = ((AppListInfo) parse(601,
				"'adv_type':'1','banner':[{'actionurl':'http://a','imgurl':'http://i','adid':'7','name':'x'},{}]"))
				.getItems();
		assertEquals(2, banner.size());
		assertEquals("http://a http://i 7 null", banner.get(0).getDownloadUrl() + " "
				+ banner.get(0).getIconUrl() + " " + banner.get(0).getGameId() + " " + banner.get(0).getTitle());
		// adv_type '2' reads recommend entries, which use their own key names for every field.
		GameItemBean game = ((AppListInfo) parse(601, "'adv_type':'2','recommend':[{'downloadUrl':'http://d',"
				+ "'gameIcon':'http://g','gameId':'9','name':'Go','downloadSize':'3M','packageName':'p.go',"
				+ "'detailurl':'http://x'}]")).getItems().get(0);
		assertEquals("http://d http://g 9 Go 3M p.go http://x", game.getDownloadUrl() + " " + game.getIconUrl()
				+ " " + game.getGameId() + " " + game.getTitle() + " " + game.getDownloadSize() + " "
				+ game.getPackageName() + " " + game.getDetailUrl());
		// Without adv_type, no list is read even though banner is present.
		assertNull(((AppListInfo) parse(601, "'banner':[{}]")).getItems());
	}

	@Test
	public void configFlagsAndAdVisibilityAreKept() throws Exception {
		// Tag 600 writes its flags to static Constants: download_flag 1 turns on isDownloadNative
		// and omletflag 1 turns on isShowOlmet. A JSON null dkuserid prints as null.
		ResponseData data = (ResponseData) parse(600, "'screen_landscape_flag':1,'download_flag':1,"
				+ "'omletflag':1,'pop_delay_time':5,'dkuserid':null");
		assertEquals(1, Constants.screen_landscape_flag);
		assertTrue(Constants.isDownloadNative && Constants.isShowOlmet);
		assertEquals("1 5 null", data.getOmletFlag() + " " + data.getPopDelayTime() + " " + data.getDkUserId());
		// download_flag 2 and omletflag 0 clear both flags. screen_landscape_flag is absent from
		// this body, so it keeps the 1 set by the previous parse.
		parse(600, "'download_flag':2,'omletflag':0");
		assertFalse(Constants.isDownloadNative || Constants.isShowOlmet);
		assertEquals(1, Constants.screen_landscape_flag);

		// Tag 44 stores visibility under "ad_visibility" in "dk_config"; a later tag 44 body
		// without visibility leaves the stored 1 unchanged.
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("dk_config", 0);
		parse(44, "'visibility':1");
		parse(44, "'adid':'a2'");
		assertEquals(1, prefs.getInt("ad_visibility", -1));
	}
}
