/*
 * A rectangle that pivots at the middle of its left edge and reports where its far tip lies at the
 * current rotation.
 */
package com.solnolia.game.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.solnolia.game.base.OBRect;
import com.solnolia.game.utils.Utils;

public class WaterCannon extends OBRect {
	
	public WaterCannon(Color c, float x, float y, float w, float h) {
		super(c, x, y, w, h);
		this.setOrigin(0f, Utils.screenY(this.getHeight()) / 2f);
	}
	
	public Vector2 nozzlePosition(){
		// The vector keeps its length but is turned to the rotation angle, then shifted to the
		// pivot at (x, centerY).
		Vector2 ret = new Vector2(this.getWidth(), this.getHeight() / 2f);
		ret.setAngle(this.getRotation());
		ret.add(this.getX(), this.getCenterY()); 
		return ret;
	}
	
	@Override
	public void setRotation(float rot) {
		if (this.getRotation() != rot) {
			super.setRotation(rot);
		}
	}
}
