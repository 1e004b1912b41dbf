/*
 * Reads user profile info through UserProfileInfoProvider, run by TimedResultRunner with its
 * defaults, and falls back to an all-null UserProfileInfo when that run does not succeed.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class ProcessInfoProvider(
    private val outer: ClientContext
) : () -> UserProfileInfo{
    override fun invoke(): UserProfileInfo {
        val repository = outer.userManagerHolder
        return TimedResultRunner.runWithDefaults(
            dataSupplier = UserProfileInfoProvider(repository),
        ).getOrDefault(UserProfileInfo(null, null, null))
    }
}
