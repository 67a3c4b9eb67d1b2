/*
 * Tests ToolUtils helpers against a plain Application: string preferences, icon paths, Base64
 * image saving, asset copying and file modes, whole-stream reading, zip extraction with a check on
 * entry paths, the app label and network state. Files go under the app's files and cache folders.
 * The zip helper rewrites the same t.zip on each call.
 */
package com.zm.h5rt.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.util.Base64;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolUtilsTest {
	private final Context app = RuntimeEnvironment.getApplication();

	private static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	private static String mode(File f) throws IOException {
		return PosixFilePermissions.toString(Files.getPosixFilePermissions(f.toPath()));
	}

	/**
	 * Arguments alternate entry name and text. A name ending in "/" with empty text becomes a
	 * folder entry, as in unZipFileUnpacksFoldersAndFiles. An odd count fails at i + 1.
	 */
	private File zip(String... namesAndTexts) throws IOException {
		File z = new File(app.getCacheDir(), "t.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(z))) {
			for (int i = 0; i < namesAndTexts.length; i += 2) {
				out.putNextEntry(new ZipEntry(namesAndTexts[i]));
				out.write(namesAndTexts[i + 1].getBytes("UTF-8"));
			}
		}
		return z;
	}

	@Test
	public void prefsStoreAndReadStrings() {
		// An unset key gives back the default passed in.
		assertEquals("none", ToolUtils.getStringForKey(app, "uid", "none"));
		ToolUtils.setStringForKey(app, "uid", "u-7");
		assertEquals("u-7", ToolUtils.getStringForKey(app, "uid", "none"));
	}

	@Test
	public void iconPathMakesFolderAndNamesFileFromHash() {
		File dir = new File(app.getFilesDir(), "splashimgs");
		// Asking for the path creates the splashimgs folder as a side effect. The expected file
		// name is fixed for the key "game-42".
		assertEquals(dir.getAbsolutePath() + "/195656135.png", ToolUtils.getIconPath(app, "game-42"));
		assertTrue(dir.isDirectory());
	}

	@Test
	public void base64IconIsSavedAsImage() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		String path = ToolUtils.getIconPath(app, "icon");
		// A 4 by 3 PNG, encoded with flag 0 (Base64.DEFAULT). Decoding the saved file must give
		// the same width and height.
		assertTrue(ToolUtils.saveIcon2SDFromBase64(Base64.encodeToString(png.toByteArray(), 0), path));
		Bitmap saved = BitmapFactory.decodeFile(path);
		assertEquals(4, saved.getWidth());
		assertEquals(3, saved.getHeight());
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no bitmap from bytes that are no image
		assertFalse(ToolUtils.saveIcon2SDFromBase64(Base64.encodeToString("no image".getBytes(), 0), path + "2"));
	}

	@Test
	public void assetIsCopiedAndExistingTargetKept() throws Exception {
		File to = new File(app.getFilesDir(), "dev.properties");
		assertTrue(ToolUtils.copyAssetsResToSd(app, "developer_config.properties", to.getPath()));
		String asset = ToolUtils.InputStreamTOString(app.getAssets().open("developer_config.properties"), "UTF-8");
		assertTrue(asset.contains("APP_ID=1001"));
		assertEquals(asset, read(to));
		// Polls up to 100 times at 20 ms, about two seconds, until the mode reads rw-------.
		for (int i = 0; i < 100 && !mode(to).equals("rw-------"); i++) Thread.sleep(20);
		assertEquals("rw-------", mode(to)); // the app's own file: neither world-readable nor writable
		// Copying new content onto an existing target still returns true but leaves the asset text
		// already there.
		assertTrue(ToolUtils.copyFromResInputStream(new ByteArrayInputStream("new".getBytes()), to.getPath()));
		assertEquals(asset, read(to));
		// A missing asset gives false.
		assertFalse(ToolUtils.copyAssetsResToSd(app, "missing.xml", to.getPath() + "2"));
	}

	@Test
	public void streamsAreReadWhole() throws Exception {
		StringBuilder text = new StringBuilder();
		while (text.length() < 9000) text.append("汉字ab");
		byte[] bytes = text.toString().getBytes("UTF-8");
		assertEquals(text.toString(), ToolUtils.InputStreamTOString(new ByteArrayInputStream(bytes), "UTF-8"));
		assertArrayEquals(bytes, ToolUtils.InputStreamToByteArr(new ByteArrayInputStream(bytes)));
		// Null streams give null rather than throwing.
		assertNull(ToolUtils.InputStreamTOString(null, "UTF-8"));
		assertNull(ToolUtils.InputStreamToByteArr(null));
	}

	@Test
	public void unZipFileUnpacksFoldersAndFiles() throws Exception {
		File to = new File(app.getCacheDir(), "out");
		assertTrue(ToolUtils.unZipFile(zip("res/", "", "res/img/", "", "res/img/a.txt", "A", "top.txt", "T").getPath(),
				to.getPath()));
		assertTrue(new File(to, "res/img").isDirectory());
		assertEquals("A", read(new File(to, "res/img/a.txt")));
		assertEquals("T", read(new File(to, "top.txt")));
	}

	@Test
	public void unZipFileRefusesEntryOutsideTarget() throws Exception {
		File to = new File(app.getCacheDir(), "out");
		// The entry "../evil.txt" would resolve to the cache folder above out. unZipFile returns
		// false and writes nothing there.
		assertFalse(ToolUtils.unZipFile(zip("../evil.txt", "E").getPath(), to.getPath()));
		assertFalse(new File(app.getCacheDir(), "evil.txt").exists());
	}

	@Test
	public void applicationNameIsTheManifestLabel() {
		assertEquals("H5 Game Runner", ToolUtils.getApplicationName(app));
	}

	@Test
	public void networkConnectedFollowsActiveNetwork() {
		// Robolectric starts with an active connected network. Clearing it, or passing a null
		// context, gives false.
		assertTrue(ToolUtils.isNetworkConnected(app));
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(ToolUtils.isNetworkConnected(app));
		assertFalse(ToolUtils.isNetworkConnected(null));
	}
}
