package com.evletix.mzsdk;

public class InitResult {
	private boolean success;

	public InitResult(boolean success) {
		this.success = success;
	}

	@Override
	public String toString() {
		return "InitResult{success=" + success + "}";
	}
}
