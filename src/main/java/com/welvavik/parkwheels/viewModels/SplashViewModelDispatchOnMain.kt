package com.welvavik.parkwheels.viewModels

/**
 * Coroutine body that simply runs the given function.
 */
class SplashViewModelDispatchOnMain(private val function: () -> Unit) {

    suspend operator fun invoke() {
        // The function runs on the caller's coroutine dispatcher; nothing here switches threads.
        function()
    }

}
