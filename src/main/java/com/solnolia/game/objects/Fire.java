package com.solnolia.game.objects;

import com.badlogic.gdx.graphics.Texture;
import com.solnolia.game.base.Object2d;

public class Fire extends Object2d {
	
	public int textureId = 0;
	public float centerX;
	
	public Fire(Texture texture, float x, float y, float w, float h) {
		// offset by half of width
		super(texture, x - w/2f, y, w, h);
		// Keeps the unshifted x, because the drawn x is moved left by half the width. With x 0.5
		// and w 0.2 it is drawn from 0.4.
		centerX = x;
	}
	
	public Fire(Texture texture, float x, float y, float w, float h, float depth) {
		// offset by half of width
		super(texture, x - w/2f, y, w, h, depth);
		centerX = x;
	}
}
