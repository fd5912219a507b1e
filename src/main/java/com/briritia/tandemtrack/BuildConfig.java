package com.briritia.tandemtrack;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.freight";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.3";
  public static final String API_URL = "https://freight-api.example/api/v1/";
  public static final String PackageName = "com.example.freight";
}
