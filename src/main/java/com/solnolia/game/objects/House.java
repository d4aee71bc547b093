/*
 * House adds nothing to Object2d. It forwards the texture, position, size and depth to the
 * Object2d constructor.
 */
package com.solnolia.game.objects;

import com.badlogic.gdx.graphics.Texture;
import com.solnolia.game.base.Object2d;

public class House extends Object2d {
	
	public House(Texture texture, float x, float y, float w, float h, float depth) {
		super(texture, x, y, w, h, depth);
	}
}
