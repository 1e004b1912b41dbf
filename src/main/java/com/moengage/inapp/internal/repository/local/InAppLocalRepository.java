/*
 * Declares the storage operations the in-app module depends on: reading and writing campaign
 * entities and their state, timing values such as last show, dismiss, event, session and sync
 * times, global state and SDK status, delivery stats, and test in-app events and batches.
 * Implementations own the persistence and hand back entities, lists, and primitive timestamps or
 * counts.
 */
package com.moengage.inapp.internal.repository.local;

import com.moengage.core.exceptions.InvalidEncryptionKeyException;
import com.moengage.core.internal.model.SdkStatus;
import com.moengage.core.internal.model.network.BaseRequest;
import com.moengage.inapp.internal.model.CampaignEntity;
import com.moengage.inapp.internal.model.InAppGlobalState;
import com.moengage.inapp.internal.model.StatModel;
import com.moengage.inapp.internal.model.meta.CampaignState;
import com.moengage.inapp.internal.model.testinapp.entity.TestInAppBatchEntity;
import com.moengage.inapp.internal.model.testinapp.entity.TestInAppEventEntity;

import java.util.List;

import org.json.JSONException;

/**
 * Provides access to InApp plugin module's data persistence.
 */
public interface InAppLocalRepository {

    CampaignEntity getCampaign(String id);

    long insertCampaigns(List<CampaignEntity> campaigns);

    void saveCampaigns(List<CampaignEntity> campaigns);

    void deleteCampaign(String campaignId);

    long getLastSessionTime();

    /**
     * @return Timestamp of last successful sync.
     */
    long getLastSyncTime();

    InAppGlobalState getGlobalState();

    long getLastShowTime();

    void updateLastShowTime(long time);

    void updateLastEventTime(long time);

    /**
     * Updates the last session time with the current timestamp.
     */
    void updateSessionTime(long currentTime);

    void updateLastDismissTime(long time);

    SdkStatus getSdkStatus();

    /**
     * @return {@code true} if in-app module if enabled for current SDK instance.
     */
    boolean isInAppEnabled();

    long insertStat(StatModel stat);

    List<StatModel> getPendingStatModels();

    int deleteStat(StatModel stat);

    void deleteStatsBefore(long seconds);

    List<CampaignEntity> getEvaluatedCampaigns();

    List<CampaignEntity> getDisplayedCampaigns();

    /**
     * Takes the new state first and the campaign id second, and returns an int, unlike the void
     * campaign writes above it.
     */
    int updateCampaignState(CampaignState state, String campaignId);

    /**
     * Declares two checked exceptions, so every caller must catch or rethrow both an
     * encryption-key failure and a JSON error when building the request.
     */
    BaseRequest buildSyncRequest() throws InvalidEncryptionKeyException, JSONException;

    List<CampaignEntity> getAllCampaigns();

    List<StatModel> getStats();

    String getAppIdentifier();

    void deleteAllTables();

    long insertTestInAppEvent(TestInAppEventEntity event);

    List<TestInAppEventEntity> getPendingEvents();

    void deleteAllTestInAppEvents();

    long insertTestInAppBatch(TestInAppBatchEntity batch);

    List<TestInAppBatchEntity> getTestInAppBatches();

    int updateTestInAppBatch(TestInAppBatchEntity batch);

    int getBatchCount();

    void deleteAllTestInAppBatches();

    List<TestInAppEventEntity> getTestInAppEvents();
}
