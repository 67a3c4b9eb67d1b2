/*
 * Read-only holder for an order created by the order server: id, reserved JSON, notify URL and pay
 * type. OrderRequest.parseOrderResponse fills it from a successful response.
 */
package com.evletix.mzsdk.order;

import org.json.JSONObject;

public final class OrderInfo {
	private String orderId;
	private JSONObject reservedData;
	private String notifyUrl;
	private int payType;

	public OrderInfo(String orderId, JSONObject reservedData, String notifyUrl,
			int payType) {
		this.orderId = orderId;
		this.reservedData = reservedData;
		this.notifyUrl = notifyUrl;
		this.payType = payType;
	}

	public String getOrderId() {
		return orderId;
	}

	public JSONObject getReservedData() {
		return reservedData;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public int getPayType() {
		return payType;
	}

	@Override
	public String toString() {
		// Produces JSON-like text by plain concatenation. Every value, including the reserved
		// object and the integer pay type, is wrapped in quotes, and no value is escaped.
		return "{\"order\":\"" + orderId + "\",\"reserved\":\"" + reservedData
				+ "\",\"notifyurl\":\"" + notifyUrl + "\",\"paytype\":\""
				+ payType + "\"}";
	}
}
