package com.solnolia.game.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.solnolia.game.utils.SortedArrayList;

import java.util.Collection;

// Object2d Renderer
public class OBObject2dRenderer {
    /**
     * Kept ordered by Object2d.compareTo: larger depth first.
     */
    private SortedArrayList<Object2d> queue;

    public OBObject2dRenderer() {
        queue = new SortedArrayList<Object2d>();
    }

    // Add a single object to the queue
    public void registerObject(Object2d obj) {
        // Inserts at the sorted position rather than appending.
        queue.insertSorted(obj);
    }

    // Add all objects of a given collection
    public void registerCollection(Collection<? extends Object2d> collection) {
        queue.insertAllSorted(collection);
    }

    // Remove a single object
    public boolean removeObject(Object2d obj) {
        return queue.remove(obj);
    }

    // Remove a collection
    public boolean removeCollection(Collection<? extends Object2d> collection) {
        return queue.removeAll(collection);
    }

    // Render all objects in the queue
    public void render(SpriteBatch batch) {
        // Clears to white every frame before drawing.
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();
        // Drawn in queue order, so later objects cover earlier ones.
        for (Object2d obj: queue) {
            obj.render(batch);
        }
        batch.end();
    }

    // Print the queue
    public void printQueue() {
        Gdx.app.log("OBObject2dRenderer", queue.toString());
    }
}
