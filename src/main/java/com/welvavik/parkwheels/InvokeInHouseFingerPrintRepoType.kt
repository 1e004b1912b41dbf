/*
 * Kodein type token for AppRepo, usable wherever a TypeReference is required.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.welvavik.parkwheels

import com.welvavik.parkwheels.repo.AppRepo
import org.kodein.type.TypeReference

class InvokeInHouseFingerPrintRepoType : TypeReference<AppRepo>()
