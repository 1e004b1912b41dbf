/*
 * Checks runtime permissions named by short type strings, asks for the denied ones, or opens a
 * settings screen for permanently denied ones. It reports a map of type string to status string
 * through a result callback, or a String message. One denied permission goes through permission(),
 * which keys its callback in permissionResultMap by a counter-based request code. Several denied
 * permissions share one fixed request code, with the status map and callback held in fields until
 * the result arrives. The host activity must forward onRequestPermissionsResult and
 * onActivityResult here for any callback to run.
 */
package com.pelrarel.base.helper

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
import android.provider.Settings.EXTRA_APP_PACKAGE
import com.pelrarel.base.util.PermissionHelper
import java.util.concurrent.atomic.AtomicInteger

class PermissionHelperUtil {

    /**
     * Set only before opening app settings, so that screen is started with that type's fixed
     * request code.
     */
    private var currentPermissionType: PermissionTypeModel? = null
    /**
     * Together with permissionStatus, holds the pending reply for a multi-permission request or a
     * settings visit; passNotificationResultNew takes and clears both.
     */
    private var notifyPermissionResult: ((Any) -> Unit)? = null
    private var permissionStatus: HashMap<String, String>? = null
    /**
     * Compared against incoming request codes in onActivityResult; it starts at -1 until a
     * settings screen is opened.
     */
    private var openSettingRequestCode: Int? = -1
    private var openSettingCallback: () -> Unit = {}
    /**
     * Counter starting at 0 that supplies request codes for single requests and for the
     * notification settings screen.
     */
    private val localRequestCode = AtomicInteger()

    /**
     * Maps a request code to its callback; the entry is removed when the result arrives.
     */
    private var permissionResultMap = HashMap<Int, ((Boolean) -> Unit)?>()

    fun permissionHandler(
            activity: Activity,
            type: PermissionType,
            asked: Boolean,
            result: (Any) -> Unit
    ) {
        permissionHandler(activity, listOf(type.value), asked, result)
    }

    fun permissionHandler(
            activity: Activity,
            types: List<String>?,
            asked: Boolean,
            result: (Any) -> Unit,
            openSetting: Boolean = true
    ) {
        // A null or empty list does nothing, and result is never invoked.
        val permissionTypes = types.takeIf { !it.isNullOrEmpty() }
        if (permissionTypes != null) {
            val permissionStatus: HashMap<String, String> = hashMapOf()
            // Unknown type strings are skipped: they get no map entry and do not change the
            // result. Example: ["camera", "foo"] with camera granted gives allGranted true and
            // {camera: permission_granted}.
            val allGranted = permissionTypes.fold(true) { acc, permissionType ->
                val permissionModel: PermissionTypeModel? = getPermissionType(permissionType)

                if (permissionModel != null) {
                    val permissionStatusValue: String = PermissionHelper().checkPermissionStatus(
                        activity,
                        permissionModel.permission
                    )
                    permissionStatus[permissionType] = permissionStatusValue

                    (acc && permissionStatusValue == "permission_granted")
                } else {
                    acc
                }
            }

            // When asked is true the current statuses are reported without prompting.
            if (!allGranted && !asked) {
                val deniedStatusPermissionList: List<String> =
                    permissionStatus.filterValues { it == "permission_denied" }.keys.toList()

                // An empty list means no entry is plainly denied, for example because every
                // missing one is permanently denied.
                if (deniedStatusPermissionList.isNotEmpty()) {
                    val permissionsList: List<PermissionTypeModel> =
                        deniedStatusPermissionList.mapNotNull { permissionType ->
                            getPermissionType(permissionType)
                        }

                    if (permissionsList.size == 1) {
                        //Request only 1 permission as it is a single request
                        val permission = permissionsList[0].permission
                        permission(activity, permission) {
                            // On grant, the one denied entry is rewritten as granted instead of
                            // being checked again.
                            if (it) {
                                permissionStatus.filter { it.value == "permission_denied" }.keys.toList()
                                    .forEach {
                                        permissionStatus[it] = "permission_granted"
                                    }
                            }
                            result(permissionStatus)
                        }
                    } else {
                        this.permissionStatus = permissionStatus
                        this.notifyPermissionResult = result
                        activity.requestPermissions(
                                permissionsList.map { it.permission }.toTypedArray(),
                                NOTIFICATION_PERMISSION_CODE_NEW
                        )
                    }
                } else {
                    if (openSetting) {
                        this.permissionStatus = permissionStatus
                        this.notifyPermissionResult = result
                        val matchedList: List<String> =
                                permissionStatus.filter { it.value == "permission_permanently_denied" }.keys.toList()

                        if (matchedList.firstOrNull() == PERMISSION_NOTIFICATIONS) {
                            openNotificationAppSetting(activity) {
                                // Rerunning with asked true and openSetting false re-reads the
                                // statuses after the user returns and reports them without opening
                                // settings again.
                                permissionHandler(activity, types, true, result, false)
                            }
                        } else if (matchedList.isNotEmpty()) {
                            currentPermissionType = matchedList.firstNotNullOfOrNull { permissionType ->
                                getPermissionType(permissionType)
                            }

                            openAppSettings(activity) {
                                permissionHandler(activity, types, true, result, false)
                            }
                        } else {
                            // Reached when no entry is denied or permanently denied yet not all
                            // are granted, so a message String is sent instead of the map.
                            result("permission's list is required")
                        }
                    } else {
                        result(permissionStatus)
                    }
                }
            } else {
                result(permissionStatus)
            }
        }
    }

    /**
     * Maps a type string to its manifest permission and a fixed request code from 11001 to 11006
     * (the third, unnamed argument); unknown strings give null.
     */
    private fun getPermissionType(type: String): PermissionTypeModel? {
        return when (type) {
            PERMISSION_CAMERA -> {
                PermissionTypeModel(
                        name = type,
                        permission = Manifest.permission.CAMERA,
                        11001
                )
            }

            PERMISSION_CONTACT -> {
                PermissionTypeModel(
                        name = type,
                        permission = Manifest.permission.READ_CONTACTS,
                        11002
                )
            }

            PERMISSION_NOTIFICATIONS -> {
                PermissionTypeModel(
                        name = type,
                        permission = Manifest.permission.POST_NOTIFICATIONS,
                        11003
                )
            }

            PERMISSION_LOCATION -> {
                PermissionTypeModel(
                        name = type,
                        permission = Manifest.permission.ACCESS_FINE_LOCATION,
                        11004
                )
            }

            PERMISSION_AUDIO -> {
                PermissionTypeModel(
                        name = type,
                        permission = Manifest.permission.RECORD_AUDIO,
                        11005
                )
            }

            PERMISSION_VIDEO -> {
                PermissionTypeModel(
                        name = type,
                        permission = Manifest.permission.READ_MEDIA_VIDEO,
                        11006
                )
            }

            else -> {
                null
            }
        }
    }

    private fun openAppSettings(
            activity: Activity,
            callback: () -> Unit
    ) {
        // Uses the permanently denied type's fixed code when one was resolved, otherwise the next
        // counter value.
        val requestCode = currentPermissionType?.requestCode ?: localRequestCode.andIncrement
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // The package URI opens the details page of this app.
        intent.data = Uri.parse("package:" + activity.packageName)

        this.openSettingRequestCode = requestCode
        this.openSettingCallback = callback

        activity.startActivityForResult(intent, requestCode)
    }

    private fun openNotificationAppSetting(
            activity: Activity,
            callback: () -> Unit
    ) {
        val intent = Intent(ACTION_APP_NOTIFICATION_SETTINGS)
        intent.putExtra(EXTRA_APP_PACKAGE, activity.packageName)

        // This screen always takes a counter code, never a fixed one.
        val requestCode = localRequestCode.andIncrement

        this.openSettingRequestCode = requestCode
        this.openSettingCallback = callback

        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Taking and clearing both fields first means a second call finds nothing and returns false.
     * Only entries not already granted are checked again; granted ones keep their stored value.
     */
    private fun passNotificationResultNew(
        activity: Activity
    ): Boolean {
        val notifyPermissionResult = this.notifyPermissionResult
        val permissionStatusLocal = this.permissionStatus
        if (notifyPermissionResult != null && permissionStatusLocal != null) {
            this.notifyPermissionResult = null
            this.permissionStatus = null

            // filter builds a separate map, so writing into permissionStatusLocal while iterating
            // it is allowed.
            val deniedStatusMap: Map<String, String> = permissionStatusLocal.filter {
                it.value != "permission_granted"
            }

            deniedStatusMap.forEach {
                val permissionModel = getPermissionType(it.key)
                if (permissionModel != null) {
                    permissionStatusLocal[it.key] = PermissionHelper().checkPermissionStatus(
                        activity,
                        permissionModel.permission
                    )
                }
            }

            notifyPermissionResult.invoke(permissionStatusLocal)
            return true
        }
        return false
    }

    fun onActivityResult(
            activity: Activity,
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ): Boolean {
        val openSettingRequestCode = this.openSettingRequestCode
        // The stored code and callback are not reset after firing.
        if (openSettingRequestCode != null && requestCode == openSettingRequestCode) {
            this.openSettingCallback.invoke()
            return true
        }
        return false
    }

    fun onRequestPermissionsResult(
            activity: Activity,
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ): Boolean {
        // The fixed code is always claimed as handled, even when no reply was pending.
        return if (requestCode == NOTIFICATION_PERMISSION_CODE_NEW) {
            passNotificationResultNew(activity)
            true
        } else {
            val containsKey = permissionResultMap.containsKey(requestCode)
            if (containsKey) {
                val function = permissionResultMap[requestCode]
                // Only the first grant result is read; an empty array, as from a cancelled
                // request, counts as denied.
                val isPermissionGranted = (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)

                permissionResultMap.remove(requestCode)

                if (isPermissionGranted) {
                    function?.invoke(true)
                } else {
                    function?.invoke(false)
                }

                true
            } else {
                false
            }
        }
    }

    fun permission(activity: Activity, permission: String, function: (Boolean) -> Unit) {
        val andIncrement = localRequestCode.andIncrement

        // The callback is stored before the request is made, so it is in place when the result
        // comes back.
        permissionResultMap[andIncrement] = function

        activity.requestPermissions(arrayOf(permission), andIncrement)
    }

    fun permissionHandlerByTypes(
            activity: Activity,
            types: List<PermissionType>?,
            asked: Boolean,
            result: (Any) -> Unit
    ) {
        permissionHandler(activity, types?.map { it.value }, asked, result)
    }

    companion object {
        private const val NOTIFICATION_PERMISSION_CODE_NEW = 10098
    }
}
