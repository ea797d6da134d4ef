package com.aldafen.center;

/** BuildConfig.DEBUG */
public final class BuildConfig {
  public static final boolean DEBUG = true;
}
