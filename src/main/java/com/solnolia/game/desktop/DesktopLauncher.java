/*
 * Starts the game on the desktop. It builds an LWJGL3 window configuration and hands it to a new
 * application, together with FireTruck and the desktop billing, connection and game-service
 * handlers.
 */
package com.solnolia.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.solnolia.game.FireTruck;

// Desktop start: opens the game's window with the desktop handlers
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Fire Truck");
        // 960 by 540 pixels is a 16:9 window.
        config.setWindowedMode(960, 540);

        new Lwjgl3Application(new FireTruck(new DesktopBillingHandler(),
                new DesktopConnectionHandler(),
                new DesktopGameServiceHandler()), config);
    }
}
