/*
 * Draws an OBRect with a line of text centred on it. Every constructor passes the geometry to
 * OBRect and then calls init, which scales the font from the rect's height and builds a
 * GlyphLayout. setText rebuilds that layout, and draw reads it to centre the text.
 */
package com.solnolia.game.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.solnolia.game.utils.Utils;

// OBRectWithText adds text to an OBRect
public class OBRectWithText extends OBRect {
    private String text;
    private GlyphLayout layout;
    private BitmapFont font;

    public OBRectWithText(Color color,
                          String text,
                          BitmapFont bitmapfont,
                          float x, float y, float width, float height) {
        super(color, x, y, width, height);
        init(text, bitmapfont);
    }

    public OBRectWithText(Color color,
                          String text,
                          float x, float y,
                          float width, float height) {
        super(color, x, y, width, height);
        init(text, new BitmapFont());
    }

    public OBRectWithText(Color color,
                          String text,
                          BitmapFont bitmapfont,
                          float x, float y,
                          float width, float height, float depth) {
        super(color, x, y, width, height, depth);
        init(text, bitmapfont);
    }

    public OBRectWithText(Color color,
                          String text,
                          float x, float y,
                          float width, float height, float depth) {
        super(color, x, y, width, height, depth);
        init(text, new BitmapFont());
    }

    // Function for shared code between constructors
    private void init(String text, BitmapFont bitmapfont) {
        this.text = text;

        font = bitmapfont;
        // The scale is the relative height times 20, so a rect 0.1 high gets scale 2. This changes
        // the font's own data, so a font passed to several rects keeps the scale set last.
        font.getData().setScale(getHeight() * 20);

        updateLayout();
    }

    public void draw(Batch batch) {
        super.draw(batch);
        if (isVisible)
            drawText(batch);
    }

    public void setText(String text) {
        this.text = text;
        updateLayout();
    }

    public String getText() {
        return text;
    }

    private void updateLayout() {
        layout = new GlyphLayout(font, text);
    }

    // Draws text in the center of the rect
    private void drawText(Batch batch) {
        // Sizes are converted back to screen units before centring: for x 100, width 200 and text
        // 80 wide, fontX is 100 + (200 - 80) / 2 = 160. The y adds the text height because
        // BitmapFont draws downwards from the given y, so y 50, height 40 and text 20 high give
        // 80.
        float fontX = Utils.screenX(getX()) + (Utils.screenX(getWidth()) - layout.width) / 2;
        float fontY = Utils.screenY(getY()) + (Utils.screenY(getHeight()) + layout.height) / 2;

        font.draw(batch, layout, fontX, fontY);
    }

    @Override
    public String toString() {
        return "OBRectWithText: " + text;
    }
}
