/*
 * Holds one permission name as a string constant in a nested class.
 */
package com.solnolia.game;

public final class Manifest {

  public static final class permission {
    public static final String C2D_MESSAGE="com.solnolia.game.permission.C2D_MESSAGE";
  }
}
