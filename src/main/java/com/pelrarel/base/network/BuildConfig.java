package com.pelrarel.base.network;

public final class BuildConfig {
    public static final String APP_DETAIL_URL = "ne31Ax+8GQdb2ac+jcrMkqHnseT49e9SgipV2R57I4hNsKKXSlMB/sw5netGlClHshogWmY+LVADuH9+HOLFUo7yVmpIUngBg1N3JsB3+4DeA/dsJfv0PvcZKWHIw1LSQsdGThMH9SJ2ikp09qMTOA==";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FCM_REGISTER_URL = "ne31Ax+8GQdb2ac+jcrMkqHnseT49e9SgipV2R57I4hG66OXJrmmLF2QSCX8f23ESpv4CTPO2mWj+sB1522pAs9BoO8uZnCrDDmfQlvnTB0=";
    public static final String LIBRARY_PACKAGE_NAME = "com.pelrarel.base.network";
    public static final String MIXPANEL_TOKEN = "zC+8fOvCUnrIWi/+9HFT4iosUuTJ9kEhRYMpz7xMVNp10BpJyHQ1/2Jq0CpFUYgC";
}
