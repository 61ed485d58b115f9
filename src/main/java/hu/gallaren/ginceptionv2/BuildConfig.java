package hu.gallaren.ginceptionv2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "hu.gallaren.smartobd2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "smartobd";
  public static final int VERSION_CODE = 35;
  public static final String VERSION_NAME = "2.6.1";
  // Fields from the variant
  public static final boolean IS_OBD = true;
}
