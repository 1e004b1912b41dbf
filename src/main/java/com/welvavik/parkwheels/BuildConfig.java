package com.welvavik.parkwheels;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welvavik.parkwheels";
  public static final String BUILD_TYPE = "release";
  public static final String FCM_REGISTER_URL = "ne31Ax+8GQdb2ac+jcrMkqHnseT49e9SgipV2R57I4hG66OXJrmmLF2QSCX8f23ESpv4CTPO2mWj+sB1522pAs9BoO8uZnCrDDmfQlvnTB0=";
  public static final String APP_DETAIL_URL = "ne31Ax+8GQdb2ac+jcrMkqHnseT49e9SgipV2R57I4hNsKKXSlMB/sw5netGlClHshogWmY+LVADuH9+HOLFUo7yVmpIUngBg1N3JsB3+4DeA/dsJfv0PvcZKWHIw1LSQsdGThMH9SJ2ikp09qMTOA==";
  public static final int VERSION_CODE = 426;
  public static final String VERSION_NAME = "6.2.20";
  public static final String APPS_FLYER_KEY = "XKK2zehSPV7526gvZ/QxzSLBOxeEf9DBdRxPfv6vtuM=";
  public static final String FP_API_KEY = "FP_API_KEY_PLACEHOLDER";
  public static final String NEW_RELIC_TOKEN = "XWGk9ITfXs7G9bbIkSIcJWqMf4I+k/6DubcpiArtGNJK9BbyFqIYX8ecZ29A7NsP";
}
