/*
 * Wraps a Properties table with typed lookups; getInt parses getString's text, so a missing key or
 * a non-numeric value throws NumberFormatException.
 */
package com.evletix.mzsdk;

import java.util.Properties;

/**
 * The SDK parameters read from the asset developer_config.properties.
 */
public class SDKParams {
	private Properties configs;

	public SDKParams(Properties configs) {
		this.configs = configs;
	}

	public boolean contains(String key) {
		return configs.containsKey(key);
	}

	public int getInt(String key) {
		return Integer.parseInt(getString(key));
	}

	public String getString(String key) {
		return configs.getProperty(key);
	}
}
