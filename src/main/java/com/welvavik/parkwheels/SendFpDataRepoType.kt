/*
 * Another Kodein type token for AppRepo, distinct by class name.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.welvavik.parkwheels

import com.welvavik.parkwheels.repo.AppRepo
import org.kodein.type.TypeReference

class SendFpDataRepoType : TypeReference<AppRepo>()
