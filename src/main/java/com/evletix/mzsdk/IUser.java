/*
 * An account plugin: login, account switching, account center, logout, role and extra-data
 * reporting, exit, anti-addiction and real-name calls.
 */
package com.evletix.mzsdk;

public interface IUser {
	boolean isSupportMethod(String methodName);

	void login();

	void loginCustom(String customData);

	void switchLogin();

	void showAccountCenter();

	void logout();

	void submitExtraData(UserExtraData extraData);

	void report(RoleParams roleParams);

	void exit();

	void queryAntiAddiction();

	void realNameRegister();
}
