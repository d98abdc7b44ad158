package cz.solvivex.mirafsongbook01;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cz.solvivex.mirafsongbook01";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.40";
  public static final int VERSION_CODE = 340;
}
