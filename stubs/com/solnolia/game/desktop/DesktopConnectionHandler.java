/*
 * Stand-in for the sign-in service, which the desktop does not have. It only remembers whether
 * signIn or signOut was called last; each call is logged.
 */
package com.solnolia.game.desktop;

import com.badlogic.gdx.Gdx;
import com.solnolia.game.platform.functionality.ConnectionHandler;

public class DesktopConnectionHandler implements ConnectionHandler {

    private static final String TAG = "DesktopConnectionHandler";

    private boolean signedIn = false;

    @Override
    public void setup() {
        Gdx.app.log(TAG, "setup");
    }

    @Override
    public boolean isSignedIn() {
        Gdx.app.log(TAG, "isSignedIn: " + signedIn);
        return signedIn;
    }

    @Override
    public void signIn() {
        signedIn = true;
        Gdx.app.log(TAG, "signIn");
    }

    @Override
    public void signOut() {
        signedIn = false;
        Gdx.app.log(TAG, "signOut");
    }

    @Override
    public void rateGame() {
        Gdx.app.log(TAG, "rateGame");
    }
}
