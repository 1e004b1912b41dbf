package com.pelrarel.base.moduleBridges

/**
 * What the app hands to the base module at start-up (AppProvider.init); the app's BridgeProviderImpl
 * supplies it.
 */
interface BridgeProvider
