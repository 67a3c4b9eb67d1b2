/*
 * Holds the status code that marks a successful callback: 0.
 */
package com.evletix.mzsdk;

public class Constants {
	public static final int CALLBACK_STATUS_SUCCESS = 0;
}
