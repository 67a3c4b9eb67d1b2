package com.evletix.mzsdk.plugin;

import android.util.Log;

import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.PayParams;
import com.evletix.mzsdk.order.OrderInfo;

final class PayResultRunnable implements Runnable {
	final MZPay payer;
	private final OrderInfo order;
	private final PayParams params;

	PayResultRunnable(MZPay payPlugin, OrderInfo iMOrder, PayParams payParams) {
		this.payer = payPlugin;
		this.order = iMOrder;
		this.params = payParams;
	}

	@Override
	public final void run() {
		OrderInfo iMOrder = this.order;
		if (iMOrder == null) {
			MZSDK.getInstance().onPayFail(11, "获取订单失败");
		}
		else if (iMOrder != null) {
			Log.d("mzsdk", "IMOrder:" + iMOrder.toString());
			this.params.setOrderID(iMOrder.getOrderId());
			this.params.setExtension(iMOrder.getReservedData() == null ? null : iMOrder.getReservedData().toString());
			this.params.setPayNotifyUrl(iMOrder.getNotifyUrl());
			if (iMOrder.getPayType() == 1) {
				Log.d("mzsdk", "todo mzsdk pay");
				MZSDK.getInstance().goMzPay(this.params);
			}
			else {
				this.payer.payPlugin.pay(this.params);
			}
		}
	}
}
