/*
 * Stand-in for the ad and billing service, which the desktop does not have. It shows no ads,
 * sells nothing and reports nothing as bought; each call is only logged.
 */
package com.solnolia.game.desktop;

import com.badlogic.gdx.Gdx;
import com.solnolia.game.platform.functionality.BillingHandler;

public class DesktopBillingHandler implements BillingHandler {

    private static final String TAG = "DesktopBillingHandler";

    @Override
    public void purchase(String sku) {
        Gdx.app.log(TAG, "purchase " + sku + ": not available, nothing bought");
    }

    @Override
    public void restore(String sku) {
        Gdx.app.log(TAG, "restore " + sku + ": nothing to restore");
    }

    @Override
    public boolean hasPurchased(String sku) {
        Gdx.app.log(TAG, "hasPurchased " + sku + ": false");
        return false;
    }

    @Override
    public void showBannerAd() {
        Gdx.app.log(TAG, "showBannerAd");
    }

    @Override
    public void hideBannerAd() {
        Gdx.app.log(TAG, "hideBannerAd");
    }

    @Override
    public String getPrice(String sku) {
        Gdx.app.log(TAG, "getPrice " + sku + ": no price");
        return null;
    }
}
