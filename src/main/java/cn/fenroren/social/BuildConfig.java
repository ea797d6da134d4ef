package cn.fenroren.social;

/** BuildConfig.DEBUG */
public final class BuildConfig {
  public static final boolean DEBUG = true;
}
