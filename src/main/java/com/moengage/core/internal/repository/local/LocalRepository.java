/*
 * Declares the local storage contract for core SDK state. It covers attribute, data point, batch
 * and inbox tables, plus stored values such as tokens, session, install time, opt-out flag,
 * environment and debugger log config. Data points and batches each have their own insert, read
 * and delete methods. Several reset methods clear tables, preferences, push tokens or user
 * identity, and two builders assemble account and device JSON. Collections are raw List and Set,
 * so their element types are not checked at compile time.
 */
package com.moengage.core.internal.repository.local;

import com.moengage.core.exceptions.InvalidEncryptionKeyException;
import com.moengage.core.internal.exception.CryptographyFailedException;
import com.moengage.core.internal.exception.SecurityModuleMissingException;
import com.moengage.core.internal.model.DeviceAttribute;
import com.moengage.core.internal.model.DeviceIdentifierPreference;
import com.moengage.core.internal.model.DevicePreferences;
import com.moengage.core.internal.model.PushTokens;
import com.moengage.core.internal.model.SdkInstance;
import com.moengage.core.internal.model.SdkStatus;
import com.moengage.core.internal.model.analytics.UserSession;
import com.moengage.core.internal.model.database.entity.AttributeEntity;
import com.moengage.core.internal.model.database.entity.BatchEntity;
import com.moengage.core.internal.model.database.entity.DataPointEntity;
import com.moengage.core.internal.model.database.entity.InboxEntity;
import com.moengage.core.internal.model.logging.DebuggerLogConfig;
import com.moengage.core.internal.model.network.BaseRequest;
import com.moengage.core.internal.model.reports.SdkIdentifiers;
import com.moengage.core.model.environment.MoEngageEnvironment;

import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public interface LocalRepository {

  void insertAttribute(AttributeEntity attributeEntity);

  AttributeEntity getAttribute(String attributeName);

  void updateAttribute(AttributeEntity attributeEntity);

  int getAttributeCount();

  void deleteAllAttributes();

  long insertDataPoint(DataPointEntity dataPointEntity);

  List getDataPoints();

  long deleteDataPoints(List dataPointEntities);

  int getDataPointCount();

  void deleteAllDataPoints();

  long insertBatch(BatchEntity batchEntity);

  /**
   * updateBatch returns an int while insertBatch returns a long; the meaning of each value is left
   * to the implementation.
   */
  int updateBatch(BatchEntity entity);

  void deleteBatches(List batches);

  List getBatches();

  void deleteAllBatches();

  SdkStatus getSdkStatus();

  String getAppId();

  void setSdkStatus(SdkStatus sdkStatus);

  boolean isSdkInitialised();

  /**
   * Declares JSONException, so a caller must handle a JSON failure while obtaining this
   * preference.
   */
  DeviceIdentifierPreference getDeviceIdentifierPreference() throws JSONException;

  /**
   * Can fail on the encryption key as well as on JSON, so callers must handle both checked
   * exceptions before a request is built.
   */
  BaseRequest getBaseRequest() throws InvalidEncryptionKeyException, JSONException;

  DevicePreferences getDevicePreferences();

  PushTokens getPushTokens();

  boolean isTrackingOptedOut();

  void setEnvironment(MoEngageEnvironment environment);

  MoEngageEnvironment getEnvironment();

  String getEncryptionKey();

  String getAdvertisingId();

  void setAdvertisingId(String advertisingId);

  String getRegistrationId();

  String getUniqueId();

  void setUniqueId(String uniqueId);

  void setOptOut(boolean status);

  void setUserRegistered(boolean status);

  void setLastAppOpenTime(long lastOpenTime);

  long getLastEventTime();

  long getLastConfigSyncTime();

  void setFcmToken(String token);

  String getFcmToken();

  void setDeviceToken(String token);

  String getPushToken();

  void setRegistrationId(String gcmId);

  void setUserSession(UserSession userSession);

  UserSession getUserSession();

  void setInstallTimeValue(long installTime);

  boolean isInstallTracked();

  long getInstallTime();

  boolean isDeviceRegistered();

  long getLastAppOpenTime();

  String getSessionId();

  long getSessionStartTime();

  void setSessionStartTime(long startTime);

  void setSyncStatus(int status);

  void setDataPointStatus(int status);

  void setLastBatchTime(long lastBatchTime);

  long getLastBatchTime();

  void setDeviceCount(int count);

  int getDeviceCount();

  boolean isLogsEnabled();

  void resetSdkState();

  void clearSessionData();

  void saveDeviceAttribute(DeviceAttribute deviceAttribute);

  DeviceAttribute getDeviceAttribute(String key);

  void setAnonymousId(String anonymousId);

  void setDisabledModules(Set disabledModules);

  SdkIdentifiers getSdkIdentifiers();

  /**
   * Declares two checked exceptions, CryptographyFailedException and
   * SecurityModuleMissingException, so every caller must handle a failed insert of either kind.
   */
  long insertInboxMessage(InboxEntity inboxEntity) throws CryptographyFailedException, SecurityModuleMissingException;

  void clearTables();

  void deleteOldEntries();

  void deleteInboxMessages();

  void deleteOldInboxMessages();

  /**
   * Takes the SdkInstance as an argument, and any JSONException raised while building the account
   * JSON propagates to the caller.
   */
  JSONObject buildAccountJson(
      SdkInstance instance
  ) throws JSONException;

  /**
   * The first two parameter types match what getDevicePreferences() and getPushTokens() return, so
   * stored values can be passed straight in; a JSONException propagates to the caller.
   */
  JSONObject buildDevicePayload(
      DevicePreferences devicePreferences,
      PushTokens pushTokens,
      SdkInstance instance
  ) throws JSONException;

  List getInboxMessages();

  void clearInAppCampaigns();

  void clearPushTokens();

  void resetUserIdentity();

  /**
   * Unlike deleteBatches, which takes a List and returns nothing, this removes a single batch and
   * returns an int.
   */
  int deleteBatch(BatchEntity batch);

  boolean isEncryptionEnabled();

  void setDebuggerLogConfig(DebuggerLogConfig config);

  void clearDebuggerLogs();

  DebuggerLogConfig getDebuggerLogConfig();

  /**
   * Returned as a raw Set, so by Set's contract an id appears at most once and callers can test
   * membership directly.
   */
  Set getStoredMessageIds();

  void setLastSuccessfulLogUploadTime(long time);

  void endUserSession();

  void clearSdkPreferences();

  long getLastSuccessfulLogUploadTime();

  boolean isSdkEnabled();

}
