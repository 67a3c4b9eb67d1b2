/*
 * loadPluginInfo has to run before initPlugin, because it fills the type-to-class-name map that
 * initPlugin reads. initPlugin builds the named class through its constructor that takes one
 * Activity, passing MZSDK's current context. It returns null when the type is unknown or building
 * fails. getSDKParams and getMetaData do not touch the map, and they fall back to empty properties
 * or an empty Bundle.
 */
package com.evletix.mzsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the plugin list (asset plugin_config.xml: plugin tags with type and name attributes), the
 * SDK parameters (asset developer_config.properties) and the application's meta-data, and builds
 * the plugin of a type with the current Activity.
 */
public class PluginFactory {
	/**
	 * Made on the first getInstance call and reused after that.
	 */
	private static PluginFactory instance;
	private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();

	private PluginFactory() {
	}

	public static PluginFactory getInstance() {
		if (instance == null) {
			instance = new PluginFactory();
		}
		return instance;
	}

	public void loadPluginInfo(Context context) {
		String text = SDKTools.getAssetConfigs(context, "plugin_config.xml");
		// A missing asset returns before clear, so an earlier map stays in place.
		if (text == null) {
			Log.e("MZSDK", "fail to load plugin_config.xml");
			return;
		}
		supportedPlugins.clear();
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(new StringReader(text));
			int evtType = xmlParser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				if (evtType == XmlPullParser.START_TAG
						&& "plugin".equals(xmlParser.getName())) {
					// A missing or non-numeric type attribute throws NumberFormatException out of
					// this method; when two tags share a type, the later name wins.
					int type = Integer.parseInt(xmlParser.getAttributeValue(null, "type"));
					supportedPlugins.put(type, xmlParser.getAttributeValue(null, "name"));
				}
				evtType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public SDKParams getSDKParams(Context context) {
		Properties configs = new Properties();
		String text = SDKTools.getAssetConfigs(context, "developer_config.properties");
		if (text != null) {
			try {
				configs.load(new StringReader(text));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return new SDKParams(configs);
	}

	public Bundle getMetaData(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				return appInfo.metaData;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return new Bundle();
	}

	public Object initPlugin(int type) {
		String name = supportedPlugins.get(type);
		if (name == null) {
			Log.e("MZSDK", "no plugin of type " + type);
			return null;
		}
		try {
			// getConstructor needs a public constructor with exactly one Activity parameter; if
			// the context is not an Activity, newInstance throws and the catch returns null.
			return Class.forName(name).getConstructor(android.app.Activity.class)
					.newInstance(MZSDK.getInstance().getContext());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
