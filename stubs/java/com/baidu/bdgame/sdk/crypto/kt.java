/*
 * Plain stand-in for the Baidu game SDK, which cannot be had here: called members only.
 */
package com.baidu.bdgame.sdk.crypto;

public class kt {
	/** The screen setting the game gives the SDK. */
	public static int f;
}
