/*
 * Robolectric tests of the platform's UI pieces: the notice and exit-grid list adapters, the view
 * pager adapter, the loading dialog, the anchored popup window and the container activity. setUp
 * runs before each test, initialising DkSdkManager and building a fresh activity whose resources
 * are used to look up view ids by name. The exit-grid test also starts the stub PlatformServer,
 * whose RECEIVED queue collects the statistics requests the adapter sends, and it checks saved
 * event counts and the download manager.
 */
package com.bridetra.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.platform.adapter.ErrorNoticeAdapter;
import com.bridetra.platform.adapter.ExitGridAdapter;
import com.bridetra.platform.adapter.ViewPagerAdapter;
import com.bridetra.platform.bean.GameItemBean;
import com.bridetra.platform.bean.NoticeBean;
import com.bridetra.platform.dialog.LoadingDialog;
import com.bridetra.platform.ui.DKContainerActivity;
import com.bridetra.platform.util.Constants;
import com.bridetra.platform.view.popup.AnchoredPopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class PlatformViewsTest {
	private Activity activity;

	@Before
	public void setUp() {
		// Run again before every test with the same app id and key.
		DkSdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "1001", "key-1");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private View find(View root, String name) {
		// getIdentifier resolves an id from its resource name, so the tests reach views by name
		// without the platform's generated id constants.
		return root.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
	}

	private View notice(int position) {
		NoticeBean bean = new NoticeBean();
		bean.setTitle("<b>T</b>");
		bean.setContent("C");
		bean.setTime("9:00");
		// Both rows share one bean, so any difference between positions 0 and 1 comes from the
		// position alone.
		return new ErrorNoticeAdapter(activity, Arrays.asList(bean, bean)).getView(position, null, null);
	}

	@Test
	public void errorNoticeAdapterMarksFirstItemInEachOrientation() {
		View first = notice(0);
		// The title "<b>T</b>" must read back as "T", so the adapter renders it as HTML, not raw
		// text.
		assertEquals("T C 9:00", ((TextView) find(first, "bd_errornotice_tv_title")).getText() + " "
				+ ((TextView) find(first, "bd_errornotice_tv_text")).getText() + " "
				+ ((TextView) find(first, "bd_errornotice_tv_time")).getText());
		// In the default portrait layout the time view sits directly in the row's root view.
		assertSame(first, find(first, "bd_errornotice_tv_time").getParent());
		assertEquals(View.VISIBLE, find(first, "bd_errornotice_iv_new").getVisibility());
		assertEquals(View.GONE, find(notice(1), "bd_errornotice_iv_new").getVisibility());

		// "+land" adds the landscape qualifier to the current configuration, so the next inflated
		// row uses the landscape layout, where the time view is nested deeper than the root.
		RuntimeEnvironment.setQualifiers("+land");
		View land = notice(0);
		assertNotSame(land, find(land, "bd_errornotice_tv_time").getParent());
		assertEquals(View.VISIBLE, find(land, "bd_errornotice_iv_new").getVisibility());
	}

	@Test
	public void exitGridAdapterReportsOpensDetailAndDownloads() throws Exception {
		// Drops requests left by earlier tests, so the polls below see only this test's
		// statistics.
		PlatformServer.start();
		PlatformServer.RECEIVED.clear();
		File icon = new File(activity.getCacheDir(), "icon.png");
		FileOutputStream out = new FileOutputStream(icon);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		GameItemBean game = new GameItemBean();
		game.setId("g1");
		game.setName("Go");
		game.setLinkUrl("http://game.example/go.apk");
		game.setIconUrl(Uri.fromFile(icon).toString());
		game.setDetailUrl("http://game.example/go.html");
		Dialog dialog = new Dialog(activity);
		// Shown first so the check below can prove that the icon click dismisses it.
		dialog.show();
		View item = new ExitGridAdapter(Arrays.asList(game), activity, 1, dialog).getView(0, null, null);
		assertEquals("Go", ((TextView) find(item, "dk_back_tv")).getText().toString());

		// One click fans out to four effects checked below: the dialog closes, the container
		// activity opens on the detail URL, a statistics request reaches the server and the saved
		// event count goes up by one.
		find(item, "dk_back_iv").performClick();
		assertFalse(dialog.isShowing());
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(DKContainerActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(10001, detail.getIntExtra("function_code", 0));
		assertEquals("http://game.example/go.html", detail.getStringExtra("dk_operate_url"));
		// poll waits up to 10 s because the request is sent off the test thread; if none arrives
		// it returns null and get throws NullPointerException.
		assertEquals("51", PlatformServer.RECEIVED.poll(10, TimeUnit.SECONDS).get("statisticsid"));
		Context app = RuntimeEnvironment.getApplication();
		assertEquals(1, app.getSharedPreferences("mtj_stat_events", 0).getInt("bd_exit_game_icon4", 0));

		TextView install = (TextView) find(item, "dk_back_btn_install");
		// The static flag picks the install branch, so it is set before each click; the second
		// setting to false also selects the browser branch.
		Constants.isDownloadNative = true;
		install.performClick();
		assertEquals("下载中", install.getText().toString());
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor queued = dm.query(new DownloadManager.Query());
		// Robolectric's download manager lists queued requests, so the native branch is checked
		// through it.
		assertTrue(queued.moveToFirst());
		assertEquals("Go", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_TITLE)));
		assertEquals("60", PlatformServer.RECEIVED.poll(10, TimeUnit.SECONDS).get("statisticsid"));
		Constants.isDownloadNative = false;
		// With native download off, the click hands the APK link to an ACTION_VIEW intent instead
		// of queuing it.
		install.performClick();
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " http://game.example/go.apk", browser.getAction() + " " + browser.getDataString());

		ImageView iv = (ImageView) find(item, "dk_back_iv");
		// The icon loads asynchronously: up to 100 rounds each advance the main looper by 100 ms
		// and sleep 20 ms, about 2 s of real time, until a drawable appears.
		for (int i = 0; i < 100 && iv.getDrawable() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		assertNotNull(iv.getDrawable());
	}

	@Test
	public void viewPagerAdapterAddsAndRemovesPages() {
		ViewPager pager = new ViewPager(activity);
		View one = new View(activity);
		View two = new View(activity);
		ViewPagerAdapter adapter = new ViewPagerAdapter(Arrays.asList(one, two), activity);
		pager.setAdapter(adapter);
		activity.setContentView(pager);
		// Idling the main looper lets pending work run before the children are counted.
		shadowOf(Looper.getMainLooper()).idle();
		// Both pages are attached because ViewPager's default offscreen limit of 1 keeps the page
		// beside the current one.
		assertEquals(2, pager.getChildCount());
		assertTrue(adapter.isViewFromObject(one, pager.getChildAt(0)));
		// destroyItem is called directly, so the adapter itself must remove the view from the
		// pager.
		adapter.destroyItem(pager, 1, two);
		assertEquals(1, pager.getChildCount());
	}

	@Test
	public void loadingDialogShowsMessage() {
		LoadingDialog dialog = new LoadingDialog(activity);
		// showMessage must show the dialog as well as set its text.
		dialog.showMessage("加载中");
		assertTrue(dialog.isShowing());
		assertEquals("加载中", ((TextView) find(dialog.getWindow().getDecorView(), "dk_tv_loading_msg")).getText().toString());
	}

	@Test
	public void anchoredPopupWindowShowsUpdatesAndDismisses() {
		TextView content = new TextView(activity);
		AnchoredPopupWindow popup = new AnchoredPopupWindow(activity, content);
		// The size set before showing reaches the window's layout params as 200 by 100 at 10, 20.
		popup.setWidth(200);
		popup.setHeight(100);
		popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, 10, 20);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(popup.isShowing() && content.isAttachedToWindow());
		WindowManager.LayoutParams p = (WindowManager.LayoutParams) content.getLayoutParams();
		assertEquals("10 20 200 100", p.x + " " + p.y + " " + p.width + " " + p.height);
		// Masking with FLAG_NOT_FOCUSABLE checks that bit alone, whatever other flags are set.
		assertEquals(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, p.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

		// A height of -1 keeps the current height: the params then read 300 wide but still 100
		// high.
		popup.update(30, 40, 300, -1, false);
		p = (WindowManager.LayoutParams) content.getLayoutParams();
		assertEquals("30 40 300 100", p.x + " " + p.y + " " + p.width + " " + p.height);
		assertEquals(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, p.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

		popup.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(popup.isShowing() || content.isAttachedToWindow());

		// A popup built with null content can take one later through setContentView; the same
		// TextView is reused after the first popup detached it.
		AnchoredPopupWindow later = new AnchoredPopupWindow(activity, null);
		later.setContentView(content);
		later.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(later.isShowing() && content.isAttachedToWindow());
	}

	@Test
	public void containerActivityShowsOperateUrl() {
		Intent intent = new Intent(activity, DKContainerActivity.class).putExtra("dk_operate_url", "http://game.example/go.html");
		DKContainerActivity container = Robolectric.buildActivity(DKContainerActivity.class, intent).setup().get();
		// The container's WebView is expected as the first child of android.R.id.content, and its
		// shadow records the last URL loaded into it.
		WebView web = (WebView) ((ViewGroup) container.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://game.example/go.html", shadowOf(web).getLastLoadedUrl());
	}
}
