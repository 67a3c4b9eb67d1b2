/*
 * The running game's version, channel (the store that installed it) and the device's IP address.
 */
package com.bridetra.platform.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bridetra.platform.DkSdkManager;

import java.net.InetAddress;
import java.net.Inet4Address;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class GameInfo {
	public static String getGameVersion() {
		Context context = DkSdkManager.getInstance().getContext();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getChannel() {
		Context context = DkSdkManager.getInstance().getContext();
		String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		return installer == null ? "" : installer;
	}

	/**
	 * The first IPv4 address that is not loopback, or "" when there is none.
	 */
	public static String getIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			return "";
		}
		return "";
	}
}
