/*
 * Checks the order in which OBObject2dRenderer draws its registered objects. A mocked SpriteBatch
 * records the vertex array passed to each draw call, and that sequence is compared with the
 * expected objects, once after registering and again after removing some of them.
 */
package com.solnolia.game.base;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.solnolia.game.screens.GameRunner;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;

public class OBObject2dRendererTest {

    @Test
    public void drawsLargerDepthFirstAndEqualDepthInRegistrationOrder() throws Exception {
        // startGdx must run before the Texture is created, because it installs the mocked Gdx.gl
        // that the texture uses.
        GameRunner.startGdx();
        Texture texture = new Texture(new Pixmap(2, 2, Pixmap.Format.RGBA8888));
        Object2d grass = new Object2d(texture, 0, .3f, 1, .7f, 100);
        Object2d road = new Object2d(texture, 0, .5f, 1, .1f, 90);
        Object2d stripe = new Object2d(texture, 0, .55f, .1f, .01f, 90);
        Object2d truck = new Object2d(texture, 0, .2f, .3f, .2f, 8);
        Object2d button = new Object2d(texture, 0, .9f, .1f, .1f, -50);

        OBObject2dRenderer renderer = new OBObject2dRenderer();
        // The objects are registered out of depth order. The expected draw order is depth 100, 90,
        // 90, 8, then -50. Road and stripe share depth 90, and road comes first because it was
        // registered first.
        renderer.registerObject(truck);
        renderer.registerObject(road);
        renderer.registerCollection(Arrays.asList(stripe, button));
        renderer.registerObject(grass);
        assertDrawOrder(renderer, grass, road, stripe, truck, button);

        // Only the listed objects are removed, and grass, road and button keep their relative
        // order.
        renderer.removeCollection(Arrays.asList(stripe, truck));
        assertDrawOrder(renderer, grass, road, button);
    }

    private void assertDrawOrder(OBObject2dRenderer renderer, Object2d... expected) {
        SpriteBatch batch = mock(SpriteBatch.class);
        List<Object> drawn = new ArrayList<Object>();
        // Argument 1 of draw is the vertex array, which assertSame later matches against each
        // object's getVertices.
        doAnswer(call -> drawn.add(call.getArgument(1)))
                .when(batch).draw(any(Texture.class), any(float[].class), anyInt(), anyInt());
        renderer.render(batch);

        // The counts are compared first, so an extra or missing draw fails before the element
        // checks.
        assertEquals(expected.length, drawn.size());
        for (int i = 0; i < expected.length; i++)
            assertSame(expected[i].getVertices(), drawn.get(i));
    }
}
