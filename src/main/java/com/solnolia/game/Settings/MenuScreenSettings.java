/*
 * Declares no constants; the class has no members.
 */
package com.solnolia.game.Settings;

public class MenuScreenSettings {
}
