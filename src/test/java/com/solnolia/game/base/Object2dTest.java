/*
 * Tests Object2d's relative units and touch handling on GameRunner's mocked 800x480 screen, where
 * x and y run from 0 to 1 and y counts from the bottom. Each test first starts libGDX and makes a
 * 2x2 texture. tearDown lifts any press so touch state does not carry into the next test.
 */
package com.solnolia.game.base;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.solnolia.game.screens.GameRunner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class Object2dTest {
    private Texture texture;

    @Before
    public void setUp() throws Exception {
        GameRunner.startGdx();
        texture = new Texture(new Pixmap(2, 2, Pixmap.Format.RGBA8888));
    }

    @After
    public void tearDown() {
        GameRunner.release();
    }

    @Test
    public void relativeUnitsRoundTripThroughTheScreenSize() {
        Object2d obj = new Object2d(texture, .25f, .5f, .1f, .2f);
        // Relative x .25 on the 800-pixel width gives 200 screen pixels, and y .5 on the 480-pixel
        // height gives 240.
        assertEquals(.25f * GameRunner.WIDTH, obj.getScreenX(), 1e-3);
        assertEquals(.5f * GameRunner.HEIGHT, obj.getScreenY(), 1e-3);
        assertEquals(.1f * GameRunner.WIDTH, obj.getScreenWidth(), 1e-3);
        assertEquals(.2f * GameRunner.HEIGHT, obj.getScreenHeight(), 1e-3);
        assertEquals(.25f, obj.getX(), 1e-6);
        assertEquals(.5f, obj.getY(), 1e-6);
        // The centre is the corner plus half the size: .25 + .05 = .3 and .5 + .1 = .6.
        assertEquals(.3f, obj.getCenterX(), 1e-6);
        assertEquals(.6f, obj.getCenterY(), 1e-6);

        // Setting only the width leaves the height at .2.
        obj.setWidth(.2f);
        assertEquals(.2f, obj.getWidth(), 1e-6);
        assertEquals(.2f, obj.getHeight(), 1e-6);
    }

    @Test
    public void touchesUseTheFlippedYAndSkipHiddenObjects() {
        Object2d obj = new Object2d(texture, .1f, .7f, .2f, .2f);
        // (.2, .8) lies inside the box spanning x .1 to .3 and y .7 to .9. The mocked input
        // reports row (1 - .8) * 480 = 96 from the top, so a pass shows Object2d flips y back.
        GameRunner.press(.2f, .8f);
        assertTrue(obj.justTouched());
        assertTrue(obj.isTouched());
        // y .2 lies below the box.
        GameRunner.press(.2f, .2f);
        assertFalse(obj.isTouched());

        // A hidden object ignores touches even inside its box.
        obj.hide();
        GameRunner.press(.2f, .8f);
        assertFalse(obj.justTouched());
        assertFalse(obj.isTouched());
    }

    @Test
    public void touchesFollowAnObjectMovedAfterConstruction() {
        Object2d obj = new Object2d(texture, .1f, .7f, .2f, .2f);
        // After the move the box spans x .5 to .7 and y .1 to .3, so the old spot (.2, .8) no
        // longer hits.
        obj.setPosition(.5f, .1f);
        GameRunner.press(.6f, .2f);
        assertTrue(obj.isTouched());
        GameRunner.press(.2f, .8f);
        assertFalse(obj.isTouched());

        // A centre of (.3, .5) on a .2 by .2 box puts the corner at (.2, .4).
        obj.setCenter(.3f, .5f);
        assertEquals(.3f, obj.getCenterX(), 1e-6);
        assertEquals(.5f, obj.getCenterY(), 1e-6);
        GameRunner.press(.3f, .5f);
        assertTrue(obj.isTouched());
    }
}
