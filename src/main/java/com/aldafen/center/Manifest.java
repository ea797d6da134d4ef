/*
 * Declares the app's custom permission string for JPush messages as a constant.
 */
package com.aldafen.center;

/** Permissions */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.aldafen.center.permission.JPUSH_MESSAGE";
  }
}
