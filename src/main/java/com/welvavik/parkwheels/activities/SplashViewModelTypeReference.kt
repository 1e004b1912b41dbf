/*
 * Holds SplashViewModel as a Kodein generic type token; the suppressions allow subclassing
 * TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.welvavik.parkwheels.activities

import com.welvavik.parkwheels.viewModels.SplashViewModel
import org.kodein.type.TypeReference

class SplashViewModelTypeReference : TypeReference<SplashViewModel>()
