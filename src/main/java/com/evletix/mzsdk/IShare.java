/*
 * A share plugin: one call shares what the given parameters describe.
 */
package com.evletix.mzsdk;

public interface IShare {
	void share(ShareParams params);
}
