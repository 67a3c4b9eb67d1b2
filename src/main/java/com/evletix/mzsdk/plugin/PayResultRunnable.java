/*
 * Completes a payment once an order request has returned, as the Runnable that MZPay passes to
 * runOnMainThread. A null order is reported through onPayFail. Otherwise the order's id, reserved
 * data and notify URL are copied into the caller's PayParams and the payment is started.
 */
package com.evletix.mzsdk.plugin;

import android.util.Log;

import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.PayParams;
import com.evletix.mzsdk.order.OrderInfo;

final class PayResultRunnable implements Runnable {
	final MZPay payer;
	private final OrderInfo order;
	private final PayParams params;

	PayResultRunnable(MZPay payPlugin, OrderInfo order, PayParams payParams) {
		this.payer = payPlugin;
		this.order = order;
		this.params = payParams;
	}

	@Override
	public final void run() {
		if (order == null) {
			MZSDK.getInstance().onPayFail(11, "获取订单失败");
		}
		else {
			Log.d("mzsdk", "IMOrder:" + order.toString());
			this.params.setOrderID(order.getOrderId());
			// Reserved data is stored in its toString form, or as null when it is absent.
			this.params.setExtension(order.getReservedData() == null ? null : order.getReservedData().toString());
			this.params.setPayNotifyUrl(order.getNotifyUrl());
			// Pay type 1 goes to the SDK's goMzPay; every other value goes to the loaded pay
			// plugin.
			if (order.getPayType() == 1) {
				Log.d("mzsdk", "todo mzsdk pay");
				MZSDK.getInstance().goMzPay(this.params);
			}
			else {
				this.payer.payPlugin.pay(this.params);
			}
		}
	}
}
