/*
 * Platform hooks for in-app purchases keyed by SKU, price lookup and a banner ad.
 */
package com.solnolia.game.platform.functionality;

public interface BillingHandler {

	public void purchase(String sku);
	
	public void restore(String sku);
	
	public boolean hasPurchased(String sku);

	
	public void showBannerAd();
	
	public void hideBannerAd();
	
	
	// returns price of product SKU
	public String getPrice(String sku);
	
}
