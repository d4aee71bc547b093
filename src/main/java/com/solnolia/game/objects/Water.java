/*
 * A reusable projectile sprite that starts at an origin plus an offset and is aimed at a target
 * point. Callers reuse an instance by calling reset rather than building a new one. setNewTarget
 * retargets the sprite from wherever it currently is, and draw stops rendering it once removed is
 * set.
 */
package com.solnolia.game.objects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.solnolia.game.base.Object2d;
import com.solnolia.game.utils.Utils;

public class Water extends Object2d {
	
	/**
	 * The point the sprite is aimed at, stored with the origin so both can be replaced on
	 * retarget.
	 */
	public float targetX; 
	public float targetY;
	public float _offsetX, _offsetY;
	public float _originX, _originY;
	/**
	 * reset sets both to the same value, so startLifeTime keeps the full duration given to reset.
	 */
	public float timeForTarget, startLifeTime;
	public boolean removeAtTarget;
	public boolean removed;
	
	//####################################################//
	// # This object can be reset so the same instance
	//   can be reused.
	public Water(Texture texture, float rotation,
			float targetX, float targetY, float _offsetX, float _offsetY,
			float _originX, float _originY, float w, float h, float timeForTarget) {
		// The position given here is overwritten at once by reset, which adds the offset.
		super(texture, _originX, _originY, w, h);
		this.reset(rotation, targetX, targetY, _offsetX, _offsetY,
				_originX, _originY, w, h, timeForTarget);
	}
	
	public void reset(float rotation,
			float targetX, float targetY, float _offsetX, float _offsetY,
			float _originX, float _originY, float w, float h, float timeForTarget) {
		// init
		this.setX(_originX + _offsetX);
		this.setY(_originY + _offsetY);
		this.setWidth(w);
		this.setHeight(h);		
		this.setRotation(rotation);
		
		this.targetX = targetX;
		this.targetY = targetY;
		
		this._offsetX = _offsetX;
		this._offsetY = _offsetY;
		
		this._originX = _originX;
		this._originY = _originY;
		
		this.timeForTarget = timeForTarget;
		this.startLifeTime = timeForTarget;
		
		this.removeAtTarget = false;
		
		
		// set rotation origin to center of object
		this.setOrigin(Utils.screenX(this.getWidth()) / 2f,
				Utils.screenY(this.getHeight()) / 2f);
		// Scale and removed are also restored, so a reused instance keeps nothing from its
		// previous use.
		this.setScale(1f, 1f);
		this.removed = false;
	}
	
	public void setNewTarget(float x, float y) {
		// The current position becomes the new origin, so the next path starts where the sprite is
		// now.
		_originX = this.getX();
		_originY = this.getY();
		
		targetX = x;
		targetY = y;
		
		// Rotation is measured from the sprite's center to the target, in degrees from -180 to
		// 180.
		this.setRotation(Utils.getRotation(
				this.getCenterX(), this.getCenterY(),
				targetX, targetY));
	}
	
	private void addParabola(){
		float x = this.getX();
		float y = this.getY();
		float totalDist = Utils.getDist(_originX, _originY, targetX, targetY);
		float currDist = Utils.getDist(x-_offsetX, y-_offsetY, targetX, targetY);
		
		float pct = (currDist / totalDist);
		float offsetParabola = -(float) Math.pow((pct -.5), 2) / 2.5f + .1f;
		
		this.setY(y + offsetParabola);
	}
	
	private boolean firstDraw = false;
	@Override
	public void draw(Batch batch){
		// A removed sprite stays allocated but is not drawn until reset clears the flag.
		if (!removed){
			  if(firstDraw){
				  firstDraw = false;
			  } else {
			    super.draw(batch);
		  }
		}
	}
}
