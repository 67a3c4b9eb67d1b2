/*
 * Receives whether a share succeeded, together with the parameters that were shared.
 */
package com.evletix.mzsdk;

public interface IMZSDKShareListener {
	void onShareResult(boolean isSuccess, ShareParams shareParams);
}
