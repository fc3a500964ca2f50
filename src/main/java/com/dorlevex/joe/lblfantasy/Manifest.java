package com.dorlevex.joe.lblfantasy;

/**
 * Permission names declared in the application manifest.
 */
public final class Manifest {

  /**
   * Permission name built on the app package. It must match the one declared in the manifest.
   */
  public static final class permission {
    public static final String C2D_MESSAGE="com.dorlevex.joe.lblfantasy.permission.C2D_MESSAGE";
  }
}
