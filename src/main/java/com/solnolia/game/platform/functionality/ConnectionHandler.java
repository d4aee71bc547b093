/*
 * Platform hooks for service setup, sign-in state and rating the game.
 */
package com.solnolia.game.platform.functionality;

public interface ConnectionHandler {

	public void setup();
	
	public boolean isSignedIn();
	
	public void signIn();
	
	public void signOut();
	
	public void rateGame();
	
}
