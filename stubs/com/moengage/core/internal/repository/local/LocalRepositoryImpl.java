// Stand-in for the MoEngage Android SDK (not served here): the core local repository over the instance's
// preference store (values the SDK keeps in its database tables are not kept here).
package com.moengage.core.internal.repository.local;

import com.moengage.core.internal.model.*;
import com.moengage.core.internal.model.analytics.UserSession;
import com.moengage.core.internal.model.database.entity.*;
import com.moengage.core.internal.model.logging.DebuggerLogConfig;
import com.moengage.core.internal.model.network.BaseRequest;
import com.moengage.core.internal.model.reports.SdkIdentifiers;
import com.moengage.core.internal.storage.preference.PreferenceStorage;
import com.moengage.core.model.environment.MoEngageEnvironment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONObject;

public class LocalRepositoryImpl implements LocalRepository {
  private final PreferenceStorage preference;
  private final Map<String, Object> objects = new HashMap<>();

  public LocalRepositoryImpl(PreferenceStorage preference) {
    this.preference = preference;
  }

  @Override public void insertAttribute(AttributeEntity attributeEntity) {  }
  @Override public AttributeEntity getAttribute(String attributeName) { return (AttributeEntity) objects.get("Attribute"); }
  @Override public void updateAttribute(AttributeEntity attributeEntity) {  }
  @Override public int getAttributeCount() { return preference.getInt("AttributeCount", 0); }
  @Override public void deleteAllAttributes() {  }
  @Override public long insertDataPoint(DataPointEntity dataPointEntity) { return 0L; }
  @Override public List getDataPoints() { return new ArrayList(); }
  @Override public long deleteDataPoints(List dataPointEntities) { return 0L; }
  @Override public int getDataPointCount() { return preference.getInt("DataPointCount", 0); }
  @Override public void deleteAllDataPoints() {  }
  @Override public long insertBatch(BatchEntity batchEntity) { return 0L; }
  @Override public int updateBatch(BatchEntity entity) { return 0; }
  @Override public void deleteBatches(List batches) {  }
  @Override public List getBatches() { return new ArrayList(); }
  @Override public void deleteAllBatches() {  }
  @Override public SdkStatus getSdkStatus() { return (SdkStatus) objects.get("SdkStatus"); }
  @Override public String getAppId() { return preference.getString("AppId", null); }
  @Override public void setSdkStatus(SdkStatus sdkStatus) { objects.put("SdkStatus", sdkStatus); }
  @Override public boolean isSdkInitialised() { return preference.getBoolean("SdkInitialised", false); }
  @Override public DeviceIdentifierPreference getDeviceIdentifierPreference() { return (DeviceIdentifierPreference) objects.get("DeviceIdentifierPreference"); }
  @Override public BaseRequest getBaseRequest() { return (BaseRequest) objects.get("BaseRequest"); }
  @Override public DevicePreferences getDevicePreferences() { return (DevicePreferences) objects.get("DevicePreferences"); }
  @Override public PushTokens getPushTokens() { return (PushTokens) objects.get("PushTokens"); }
  @Override public boolean isTrackingOptedOut() { return preference.getBoolean("TrackingOptedOut", false); }
  @Override public void setEnvironment(MoEngageEnvironment environment) { objects.put("Environment", environment); }
  @Override public MoEngageEnvironment getEnvironment() { return (MoEngageEnvironment) objects.get("Environment"); }
  @Override public String getEncryptionKey() { return preference.getString("EncryptionKey", null); }
  @Override public String getAdvertisingId() { return preference.getString("AdvertisingId", null); }
  @Override public void setAdvertisingId(String advertisingId) { if (advertisingId == null) preference.remove("AdvertisingId"); else preference.putString("AdvertisingId", advertisingId); }
  @Override public String getRegistrationId() { return preference.getString("RegistrationId", null); }
  @Override public String getUniqueId() { return preference.getString("UniqueId", null); }
  @Override public void setUniqueId(String uniqueId) { if (uniqueId == null) preference.remove("UniqueId"); else preference.putString("UniqueId", uniqueId); }
  @Override public void setOptOut(boolean status) { preference.putBoolean("OptOut", status); }
  @Override public void setUserRegistered(boolean status) { preference.putBoolean("UserRegistered", status); }
  @Override public void setLastAppOpenTime(long lastOpenTime) { preference.putLong(lastOpenTime, "LastAppOpenTime"); }
  @Override public long getLastEventTime() { return preference.getLong("LastEventTime", 0L); }
  @Override public void setFcmToken(String token) { if (token == null) preference.remove("FcmToken"); else preference.putString("FcmToken", token); }
  @Override public String getFcmToken() { return preference.getString("FcmToken", null); }
  @Override public void setDeviceToken(String token) { if (token == null) preference.remove("DeviceToken"); else preference.putString("DeviceToken", token); }
  @Override public String getPushToken() { return preference.getString("PushToken", null); }
  @Override public void setRegistrationId(String gcmId) { if (gcmId == null) preference.remove("RegistrationId"); else preference.putString("RegistrationId", gcmId); }
  @Override public void setUserSession(UserSession userSession) { objects.put("UserSession", userSession); }
  @Override public UserSession getUserSession() { return (UserSession) objects.get("UserSession"); }
  @Override public void setInstallTimeValue(long installTime) { preference.putLong(installTime, "InstallTimeValue"); }
  @Override public boolean isInstallTracked() { return preference.getBoolean("InstallTracked", false); }
  @Override public long getInstallTime() { return preference.getLong("InstallTime", 0L); }
  @Override public boolean isDeviceRegistered() { return preference.getBoolean("DeviceRegistered", false); }
  @Override public long getLastAppOpenTime() { return preference.getLong("LastAppOpenTime", 0L); }
  @Override public String getSessionId() { return preference.getString("SessionId", null); }
  @Override public long getSessionStartTime() { return preference.getLong("SessionStartTime", 0L); }
  @Override public void setSessionStartTime(long startTime) { preference.putLong(startTime, "SessionStartTime"); }
  @Override public void setSyncStatus(int status) { preference.putInt(status, "SyncStatus"); }
  @Override public void setDataPointStatus(int status) { preference.putInt(status, "DataPointStatus"); }
  @Override public void setLastBatchTime(long lastBatchTime) { preference.putLong(lastBatchTime, "LastBatchTime"); }
  @Override public long getLastBatchTime() { return preference.getLong("LastBatchTime", 0L); }
  @Override public void setDeviceCount(int count) { preference.putInt(count, "DeviceCount"); }
  @Override public int getDeviceCount() { return preference.getInt("DeviceCount", 0); }
  @Override public boolean isLogsEnabled() { return preference.getBoolean("LogsEnabled", false); }
  @Override public void resetSdkState() {  }
  @Override public void clearSessionData() { objects.remove("UserSession"); }
  @Override public void saveDeviceAttribute(DeviceAttribute deviceAttribute) { preference.putString("DeviceAttribute_" + deviceAttribute.getName(), deviceAttribute.getValue()); }
  @Override public DeviceAttribute getDeviceAttribute(String key) { String value = preference.getString("DeviceAttribute_" + key, null); return value == null ? null : new DeviceAttribute(key, value); }
  @Override public void setAnonymousId(String anonymousId) { if (anonymousId == null) preference.remove("AnonymousId"); else preference.putString("AnonymousId", anonymousId); }
  @Override public void setDisabledModules(Set disabledModules) { objects.put("DisabledModules", disabledModules); }
  @Override public SdkIdentifiers getSdkIdentifiers() { return (SdkIdentifiers) objects.get("SdkIdentifiers"); }
  @Override public long insertInboxMessage(InboxEntity inboxEntity) { return 0L; }
  @Override public void clearTables() {  }
  @Override public void deleteOldEntries() {  }
  @Override public void deleteInboxMessages() {  }
  @Override public void deleteOldInboxMessages() {  }
  @Override public JSONObject buildAccountJson(SdkInstance instance) { return new JSONObject(); }
  @Override public JSONObject buildDevicePayload(DevicePreferences devicePreferences, PushTokens pushTokens, SdkInstance instance) { return new JSONObject(); }
  @Override public List getInboxMessages() { return new ArrayList(); }
  @Override public void clearInAppCampaigns() {  }
  @Override public void clearPushTokens() {  }
  @Override public void resetUserIdentity() {  }
  @Override public int deleteBatch(BatchEntity batch) { return 0; }
  @Override public boolean isEncryptionEnabled() { return preference.getBoolean("EncryptionEnabled", false); }
  @Override public void setDebuggerLogConfig(DebuggerLogConfig config) { objects.put("DebuggerLogConfig", config); }
  @Override public void clearDebuggerLogs() {  }
  @Override public DebuggerLogConfig getDebuggerLogConfig() { return (DebuggerLogConfig) objects.get("DebuggerLogConfig"); }
  @Override public Set getStoredMessageIds() { return new HashSet(); }
  @Override public void setLastSuccessfulLogUploadTime(long time) { preference.putLong(time, "LastSuccessfulLogUploadTime"); }
  @Override public void endUserSession() {  }
  @Override public void clearSdkPreferences() {  }
  @Override public long getLastSuccessfulLogUploadTime() { return preference.getLong("LastSuccessfulLogUploadTime", 0L); }
  @Override public boolean isSdkEnabled() { return preference.getBoolean("SdkEnabled", true); }
  @Override public long getLastConfigSyncTime() { return preference.getLong("LastConfigSyncTime", 0L); }
}
