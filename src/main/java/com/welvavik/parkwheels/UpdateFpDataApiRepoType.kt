/*
 * Kodein TypeReference subclass that names AppRepo as its captured type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.welvavik.parkwheels

import com.welvavik.parkwheels.repo.AppRepo
import org.kodein.type.TypeReference

class UpdateFpDataApiRepoType : TypeReference<AppRepo>()
