/*
 * Draws a solid-coloured rectangle by stretching a tiny single-colour texture over the sprite,
 * with an optional black outline. Each constructor builds its own texture and creates the shared
 * ShapeRenderer if none exists yet.
 */
package com.solnolia.game.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class OBRect extends Object2d {

    /**
     * Shared by every OBRect and created by whichever constructor runs first; it is used only for
     * borders.
     */
    private static ShapeRenderer renderer = null;

    private boolean hasBorder = false;

    private String color;

    public OBRect(Color color, float x, float y, float width, float height) {
        super(new Texture(new PixmapTextureData(colorToPixMap(color), null, false, true)), x, y, width, height);
        this.color = color.toString();

        if (renderer == null)
            renderer = new ShapeRenderer();
    }

    public OBRect(Color color, float x, float y, float width, float height, float depth) {
        super(new Texture(new PixmapTextureData(colorToPixMap(color), null, false, true)), x, y, width, height, depth);
        this.color = color.toString();

        if (renderer == null)
            renderer = new ShapeRenderer();
    }

    private static Pixmap colorToPixMap(Color color) {
        // Outlining a 2x2 pixmap colours all four pixels, giving a solid texture the sprite
        // stretches. The texture disposes the pixmap once it is uploaded.
        Pixmap pixmap = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.drawRectangle(0, 0, pixmap.getWidth(), pixmap.getHeight());
        return pixmap;
    }

    public void draw(Batch batch) {
        super.draw(batch);

        if (hasBorder && isVisible)
            drawBorder(batch);
    }

    // Draw Black border around rect
    private void drawBorder(Batch batch) {
        // A Batch and a ShapeRenderer cannot both be between begin and end at once, so the batch
        // is ended first and restarted afterwards. This means the batch must be active when
        // drawBorder is called.
        batch.end();
        renderer.begin(ShapeRenderer.ShapeType.Line);
        renderer.setColor(Color.BLACK);
        // The lines join vertices 1, 2, 3, 4 and back to 1, so a shape with shifted vertices, as
        // in OBTiltedRect, is outlined along its slanted sides.
        renderer.line(getVertices()[Batch.X1], getVertices()[Batch.Y1], getVertices()[Batch.X2], getVertices()[Batch.Y2]);
        renderer.line(getVertices()[Batch.X2], getVertices()[Batch.Y2], getVertices()[Batch.X3], getVertices()[Batch.Y3]);
        renderer.line(getVertices()[Batch.X3], getVertices()[Batch.Y3], getVertices()[Batch.X4], getVertices()[Batch.Y4]);
        renderer.line(getVertices()[Batch.X4], getVertices()[Batch.Y4], getVertices()[Batch.X1], getVertices()[Batch.Y1]);
        renderer.end();
        batch.begin();
    }

    public void setHasBorder(boolean hasBorder) {
        this.hasBorder = hasBorder;
    }

    public boolean getHasBorder() {
        return this.hasBorder;
    }

    public String toString() {
        return "OBRect: " + color;
    }
}
