/*
 * Turns an OBRect into a slanted quad by shifting its top-left vertex by tilt1 and its top-right
 * vertex by tilt2, both converted to screen units.
 */
package com.solnolia.game.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.solnolia.game.utils.Utils;

public class OBTiltedRect extends OBRect {

    private float[] _vertices;

    public OBTiltedRect(Color color, float x, float y, float width, float height, float tilt1, float tilt2) {
        super(color, x, y, width, height);

        // These edits go straight into the Sprite's vertex array. A later setSize, which
        // Object2d's setWidth and setHeight call, rebuilds the vertices and removes the tilt.
        _vertices = getVertices();
        _vertices[Batch.X2] += Utils.screenX(tilt1);
        _vertices[Batch.X3] += Utils.screenX(tilt2);
    }

    public OBTiltedRect(Color color, float x, float y, float width, float height, float tilt1, float tilt2, float depth) {
        super(color, x, y, width, height, depth);

        _vertices = getVertices();
        _vertices[Batch.X2] += Utils.screenX(tilt1);
        _vertices[Batch.X3] += Utils.screenX(tilt2);
    }
}
