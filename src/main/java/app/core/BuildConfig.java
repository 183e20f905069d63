package app.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "welvonix.app.kilowatt";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "kilowatt";

  public static final int VERSION_CODE = 103;

  public static final String VERSION_NAME = "1.0.3";
}
