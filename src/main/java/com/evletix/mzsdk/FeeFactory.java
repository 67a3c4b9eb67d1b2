/*
 * Parses the asset file feeinfo_config.xml into FeeInfo objects kept by a singleton that is
 * created on first use. loadFeeInfo reads the asset text and walks it with an XmlPullParser. Each
 * feeinfo start tag begins a new FeeInfo, nested info tags fill it from their name/value
 * attributes, and the matching end tag appends it. getFeeList hands out the same live list that
 * loadFeeInfo clears and refills, so a caller holding it sees later reloads.
 */
package com.evletix.mzsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 从本地feeinfo_config配置文件中读取fee配置信息,生成FeeInfo结构体
 */
@SuppressLint("UseSparseArrays")
public class FeeFactory {
	/**
	 * This list object is never replaced, only cleared and refilled, so references returned by
	 * getFeeList stay current.
	 */
	private List<FeeInfo> feeInfos = new ArrayList<FeeInfo>();

	private FeeFactory() {
	}

	private static FeeFactory instance;

	/**
	 * The first call creates the instance and every later call returns that same object.
	 */
	public static FeeFactory getInstance() {
		if (instance == null) {
			instance = new FeeFactory();
		}
		return instance;
	}

	public List<FeeInfo> getFeeList() {
		return feeInfos;
	}

	public void loadFeeInfo(Context context) {
		String text = SDKTools.getAssetConfigs(context, "feeinfo_config.xml");
		if (text == null) {
			Log.e("MZSDK", "fail to load feeinfo_config.xml");
			return;
		} else {
			Log.e("MZSDK", " feeinfo_config.xml:" + text);
		}
		XmlPullParser xmlParser = Xml.newPullParser();

		try {
			xmlParser.setInput(new StringReader(text));
			int evtType;

			// The list is cleared only after the asset text was found, so a missing file leaves
			// the earlier list intact.
			feeInfos.clear();

			evtType = xmlParser.getEventType();
			FeeInfo feeInfo = null;
			while (evtType != XmlPullParser.END_DOCUMENT) {
				String tag = xmlParser.getName();
				switch (evtType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:

					if ("feeinfo".equals(xmlParser.getName())) {
						feeInfo = new FeeInfo();

					} else {
						// Info tags outside any feeinfo are skipped because feeInfo is still null,
						// and unrecognised name keys are ignored.
						if (feeInfo != null
								&& "info".equals(xmlParser.getName())) {
							String key = xmlParser
									.getAttributeValue(null, "name");

							String value = xmlParser.getAttributeValue(null,
									"value");

							if ("feeid".equals(key)) {
								feeInfo.setFeeid(value);
							}

							else if ("waresid".equals(key)) {
								feeInfo.setWaresid(value);
							} else if ("name".equals(key)) {
								feeInfo.setName(value);
							} else if ("desc".equals(key)) {
								feeInfo.setDesc(value);
							} else if ("price".equals(key)) {
								// Price and count must be decimal integer text; for example
								// value="600" sets 600.
								int p = Integer.parseInt(value);
								feeInfo.setPrice(p);
							} else if ("count".equals(key)) {
								int p = Integer.parseInt(value);
								feeInfo.setCount(p);
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if ("feeinfo".equals(tag)) {
						if (feeInfo != null) {
							Log.d("MZSDK",
									"load feeinfo_config.xml : "
											+ feeInfo.toString());
							feeInfos.add(feeInfo);
						}
					}
					break;
				}
				evtType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
