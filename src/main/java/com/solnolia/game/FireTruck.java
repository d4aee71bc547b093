/*
 * Starts the game. The platform handlers given to the constructor are stored in static fields, and
 * create then shows a banner ad when BaseSettings allows, runs connection setup before sign-in,
 * and opens the first GameScreen.
 */
package com.solnolia.game;

import com.badlogic.gdx.Game;
import com.solnolia.game.base.BaseSettings;
import com.solnolia.game.platform.functionality.BillingHandler;
import com.solnolia.game.platform.functionality.ConnectionHandler;
import com.solnolia.game.platform.functionality.GameServiceHandler;
import com.solnolia.game.screens.GameScreen;

public class FireTruck extends Game {

    public static BillingHandler billingHandler;
    public static ConnectionHandler connectionHandler;
    public static GameServiceHandler gameServiceHandler;
    
    /**
     * The handlers are static so other classes can reach them through FireTruck. create calls
     * billingHandler, when ads are on, and connectionHandler, so those must be non-null before it
     * runs.
     */
    public FireTruck(BillingHandler billingHandler, ConnectionHandler connectionHandler, GameServiceHandler gameServiceHandler) {
        FireTruck.billingHandler = billingHandler;
        FireTruck.connectionHandler = connectionHandler;
        FireTruck.gameServiceHandler = gameServiceHandler;
    }

    @Override
    public void create() {
        // Show ads if needed
        if (BaseSettings.getShowAds())
            billingHandler.showBannerAd();

        // Setup and sign in
        connectionHandler.setup();
        connectionHandler.signIn();

        // start game screen
        setScreen(new GameScreen());
    }
}
