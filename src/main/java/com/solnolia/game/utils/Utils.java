package com.solnolia.game.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;

public class Utils {
	//####################################################//
	// # Useful functions
	
	// turn 0..1 range (world) to pixel range (screen)
	// note y zero is bottom
	public static float screenX(float x) {
		return x * Gdx.graphics.getWidth();
	}
	public static float screenY(float y) {
		return y * Gdx.graphics.getHeight();
	}
	
	// turn pixel range (screen) to 0..1 range (world)
	public static float worldX(float x) {
		// Inverse of screenX: 400 on a width of 800 gives 0.5.
		return x / Gdx.graphics.getWidth();
	}
	public static float worldY(float y) {
		return y / Gdx.graphics.getHeight();
	}
	
	// return touch coords, note y zero is bottom
	public static float inputX() {
		return worldX(Gdx.input.getX());
	}
	public static float inputY() {
		// Input y counts from the top. A touch at y 100 with height 600 gives 500/600, about 0.83.
		return worldY(Gdx.graphics.getHeight() - Gdx.input.getY());
	}
	
	// get angle from a to b, -180 degrees to 180 degrees
	public static float getRotation(float ax, float ay, float bx, float by) {
		// atan2 takes dy first. Radians are converted to degrees, so (0,0) to (0,1) gives 90.
		return MathUtils.atan2(by-ay, bx-ax) * 180f / MathUtils.PI;
	}
	
	// distance between start and end point
	public static float getDist(float sx, float sy, float ex, float ey) {
	  // From (0,0) to (3,4) this gives 5.
	  return (float) Math.sqrt((ey-sy) * (ey-sy) + (ex-sx) * (ex-sx));
	}
}
