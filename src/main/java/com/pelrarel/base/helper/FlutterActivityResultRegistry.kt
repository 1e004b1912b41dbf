package com.pelrarel.base.helper

import android.app.Activity
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat

/**
 * Result registry for a Flutter host activity, which is no ComponentActivity: a launch goes
 * through the activity's startActivityForResult with the registry's request code.
 */
class FlutterActivityResultRegistry(private val activity: Activity) : ActivityResultRegistry() {
    override fun <I, O> onLaunch(
        requestCode: Int,
        contract: ActivityResultContract<I, O>,
        input: I,
        options: ActivityOptionsCompat?
    ) {
        activity.startActivityForResult(contract.createIntent(activity, input), requestCode, options?.toBundle())
    }
}
