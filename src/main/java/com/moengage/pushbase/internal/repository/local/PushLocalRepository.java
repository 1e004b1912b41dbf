/*
 * Declares storage for notification payloads keyed by message id: inserting with or without an
 * explicit expiry time, reading one back as a model, bundle or timestamp, existence and pending
 * checks, expiry cleanup, bundle updates and an app-opened flag.
 */
package com.moengage.pushbase.internal.repository.local;

import android.os.Bundle;

import com.moengage.pushbase.model.NotificationPayload;

import java.util.List;

/**
 * Provides access to push plugin module's data persistence.
 */
public interface PushLocalRepository {

    long insertPayload(NotificationPayload payload);

    long insertPayloadAt(NotificationPayload payload, long expiryTime);

    void deletePayload(String messageId);

    void clearPayloads();

    void deleteExpiredPayloads();

    boolean hasPendingPayloads();

    long getPayloadTime(String messageId);

    NotificationPayload getPayload(String id);

    Bundle getPayloadBundle(String id);

    boolean hasPayload(String messageId);

    String getLastMessageId();

    void setAppOpenedFlag(boolean appOpened);

    int updatePayloadBundle(Bundle bundle);

    List<NotificationPayload> getAllPayloads();
}
