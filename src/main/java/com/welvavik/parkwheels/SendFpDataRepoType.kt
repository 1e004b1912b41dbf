package com.welvavik.parkwheels

import com.welvavik.parkwheels.repo.AppRepo
import org.kodein.type.TypeReference

/**
 * Another Kodein type token capturing AppRepo.
 */
class SendFpDataRepoType : TypeReference<AppRepo>()
