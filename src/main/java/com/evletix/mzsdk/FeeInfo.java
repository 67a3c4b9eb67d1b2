/*
 * Holds one chargeable item's fee id, wares id, name, description, price and count; only the fee
 * id has a getter.
 */
package com.evletix.mzsdk;

public class FeeInfo {
	private String feeid;
	private String waresid;
	private String name;
	private String desc;
	private int price;
	private int count;

	public String getFeeid() {
		return feeid;
	}

	public void setFeeid(String feeid) {
		this.feeid = feeid;
	}

	public void setWaresid(String waresid) {
		this.waresid = waresid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public String toString() {
		// Prints every field, including those without getters; an unset string shows as null and
		// an unset int as 0.
		return "FeeInfo{feeid=" + feeid + ", waresid=" + waresid + ", name=" + name
				+ ", desc=" + desc + ", price=" + price + ", count=" + count + "}";
	}
}
