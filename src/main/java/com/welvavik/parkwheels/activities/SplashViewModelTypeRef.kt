/*
 * Kodein type token that captures SplashViewModel as a generic type; the suppressions silence
 * visibility errors raised by extending TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.welvavik.parkwheels.activities

import com.welvavik.parkwheels.viewModels.SplashViewModel
import org.kodein.type.TypeReference

class SplashViewModelTypeRef : TypeReference<SplashViewModel>()
