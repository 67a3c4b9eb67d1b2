/*
 * Linear search with equals: elements must not be null, the searched value may be.
 */
package com.evletix.mzsdk.utils;

public class Arrays {
	public static <T> boolean contain(T[] values, T value) {
		for (T v : values) {
			if (v.equals(value)) {
				return true;
			}
		}
		return false;
	}
}
