/*
 * Empty interface that declares no methods, so implementers owe no behaviour.
 */
package com.moengage.core.internal.executor;

public interface SdkExecutor {
}
