/*
 * Describes a product and its price for display; getProductCode, getProductName and getAmount are
 * aliases that return spec, name and price.
 */
package com.bradeno.mfsp.vo;

/**商品及报价
 */
public class ProductPrice {
	/**宝贝
	 */
	private String name;
	
	/**宝贝介绍
	 */
	private String spec;
	
	/**售价
	 */
	private String price;
	
	/**库存
	 */
	private String stockStatus;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getStockStatus() {
		return stockStatus;
	}

	public void setStockStatus(String stockStatus) {
		this.stockStatus = stockStatus;
	}

	public String getProductCode() {	//商品编码，即spec
		return spec;
	}

	public String getProductName() {	//商品名(面值)，即name
		return name;
	}

	public String getAmount() {	//售价，即price
		return price;
	}

	@Override
	public String toString() {
		// Builds a label from the fields: name "50", price "49.5" and stock "00" give
		// "50元（售价49.5元）". Any stock status other than exactly "00", null included, adds the ，缺货
		// suffix before the closing bracket.
		return new StringBuilder().append(name).append("元（售价").append(price).append("元")
				.append((stockStatus == null || !stockStatus.equals("00")) ? "，缺货" : "").append("）").toString();
	}

}
