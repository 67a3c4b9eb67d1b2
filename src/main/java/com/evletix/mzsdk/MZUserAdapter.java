/*
 * Gives every IUser method an empty body, so a concrete account plugin overrides only the calls it
 * offers.
 */
package com.evletix.mzsdk;

public abstract class MZUserAdapter implements IUser {
	@Override
	public boolean isSupportMethod(String methodName) {
		// Returns false for every name, even for methods a subclass overrides, unless the subclass
		// overrides this method too.
		return false;
	}

	@Override
	public void login() {
	}

	@Override
	public void loginCustom(String customData) {
	}

	@Override
	public void switchLogin() {
	}

	@Override
	public void showAccountCenter() {
	}

	@Override
	public void logout() {
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
	}

	@Override
	public void report(RoleParams roleParams) {
	}

	@Override
	public void exit() {
	}

	@Override
	public void queryAntiAddiction() {
	}

	@Override
	public void realNameRegister() {
	}
}
