package com.solnolia.game.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.solnolia.game.utils.Utils;

// Base class for all 2d objects.
public class Object2d extends Sprite implements Comparable<Object2d> {

    // A rect shape is used for collision detection
    public Rectangle shape;
    /**
     * Larger depth sorts earlier in the render queue.
     */
    public float depth = 0;

    // Hidden objects are not drawn and do not react to touches
    protected boolean isVisible = true;

    // Constructor with texture and position
    public Object2d(Texture texture, float x, float y, float width, float height) {
        super(texture);

        init(x, y, width, height);
    }

    public Object2d(Texture texture, float x, float y, float width, float height, float depth) {
        this(texture, x, y, width, height);

        this.depth = depth;
    }

    // Sets position and size in relative units (from 0 to 1)
    public void init(float x, float y, float width, float height) {
        // Converted to screen units by the overridden setters below.
        setX(x);
        setY(y);
        setWidth(width);
        setHeight(height);

        // Calculate shape from the width and height
        shape = getBoundingRectangle();
    }

    // Basic update method
    public void update(float d)
    {}

    /**
     * Goes through draw so subclass overrides and the visibility check apply.
     */
    public void render(SpriteBatch spriteBatch) {
        draw(spriteBatch);
    }


    public void draw(Batch batch) {
        if (isVisible) {
            super.draw(batch);
        }
    }

    public void hide() {
        isVisible = false;
    }

    public void show() {
        isVisible = true;
    }

    public void setVisible(boolean visiblity) {
        isVisible = visiblity;
    }

    // ============= Touch methods ===========================

    // Check if the object contains the point
    public boolean contains(float x, float y) {
        // Input is in relative units; shape is recomputed in screen units, so it follows moves.
        shape = getBoundingRectangle();
        return shape.contains(Utils.screenX(x), Utils.screenY(y));
    }

    // Check if object has been touched
    public boolean justTouched() {
        // Hidden objects never report touches.
        return isVisible && Gdx.input.justTouched() && contains(Utils.inputX(), Utils.inputY());
    }

    public boolean isTouched() {
        return isVisible && Gdx.input.isTouched() && contains(Utils.inputX(), Utils.inputY());
    }

    // ============= Get/Set methods ========================

    // Redefine setWidth and setHeight functions to include scaling
    public void setWidth(float width) {
        // getHeight() returns relative units, so it is converted back to keep the current screen
        // height.
        setSize(Utils.screenX(width), Utils.screenY(getHeight()));
    }

    public void setHeight(float height) {
        setSize(Utils.screenX(getWidth()), Utils.screenY(height));
    }

    // Center in relative units
    public float getCenterX() {
        // Relative units, since getX and getWidth are overridden.
        return getX() + getWidth() / 2;
    }

    public float getCenterY() {
        return getY() + getHeight() / 2;
    }


    // Redefine getX(), getY(), getWidth() and getHeight() functions to include scaling
    @Override
    public float getX() {
        return Utils.worldX(super.getX());
    }

    @Override
    public float getY() {
        return Utils.worldY(super.getY());
    }

    // Redefine position and center setters to include scaling
    @Override
    public void setPosition(float x, float y) {
        super.setPosition(Utils.screenX(x), Utils.screenY(y));
    }

    @Override
    public void setX(float x) {
        super.setX(Utils.screenX(x));
    }

    @Override
    public void setY(float y) {
        super.setY(Utils.screenY(y));
    }

    @Override
    public void setCenterX(float x) {
        setX(x - getWidth() / 2);
    }

    @Override
    public void setCenterY(float y) {
        setY(y - getHeight() / 2);
    }

    @Override
    public void setCenter(float x, float y) {
        setPosition(x - getWidth() / 2, y - getHeight() / 2);
    }


    @Override
    public float getWidth() {
        return Utils.worldX(super.getWidth());
    }

    @Override
    public float getHeight() {
        return Utils.worldY(super.getHeight());
    }

    // Methods for getting variables in screen units
    public float getScreenX() {
        // Raw screen values, bypassing conversion.
        return super.getX();
    }
    public float getScreenY() {
        return super.getY();
    }
    public float getScreenWidth() {
        return super.getWidth();
    }
    public float getScreenHeight() {
        return super.getHeight();
    }

    @Override
    public int compareTo(Object2d o) {
        // Depth 90 against 5 returns -1, putting 90 first; equal depths compare as 0.
        return this.depth == o.depth ? 0:this.depth < o.depth ? 1:-1;
    }
}
