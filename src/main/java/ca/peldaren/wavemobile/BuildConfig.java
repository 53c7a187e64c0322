package ca.peldaren.wavemobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ca.peldaren.wavemobile.battlepro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "battlepro";
  public static final int VERSION_CODE = 11007;
  public static final String VERSION_NAME = "1.0";
}
