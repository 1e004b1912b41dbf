/*
 * A service that holds the upload's messenger, data and callback, and stays in the foreground with
 * a notification while it runs. onBind creates a Messenger backed by UploadHandler and returns a
 * binder for this service. onStartCommand posts notification 111 on a silent, low-importance
 * channel and promotes the service to the foreground. onDestroy cancels that notification.
 */
package com.pelrarel.flutterHelper

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.os.Messenger
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.pelrarel.base.R
import com.pelrarel.base.util.CompressUploadStartUpload
import com.pelrarel.base.util.WebViewEventHelper
import org.kodein.di.DI
import org.kodein.di.LazyDI
import org.kodein.di.instance

@Suppress("DEPRECATION")
class FileUploadService : Service() {

    /**
     * This stays null until a client binds, because onBind sets it.
     */
    var messenger: Messenger? = null
    var uploadData: WebViewEventHelper.UploadFileData? = null
    var uploadCallback: ((Int?, String?) -> Unit)? = null
    /**
     * This is a lazy container: its initializer runs on the first lookup, which happens on the
     * first read of viewModel.
     */
    private val di: LazyDI = DI.lazy(init = DiModuleInitializer(this, DiModules.module))
    internal val viewModel: FlutterViewModel by di.instance()
    private val binder = FileUploadServiceBinder(this)

    /**
     * Hands the picked files and the page's callbacks to the service and starts their upload.
     */
    fun startUpload(
        data: WebViewEventHelper.UploadFileData,
        uploadList: ArrayList<WebViewEventHelper.UploadFileDetail>,
        helper: WebViewEventHelper,
        callBack: () -> Unit
    ) = CompressUploadStartUpload(data, uploadList, helper, callBack).invoke(this)

    override fun onBind(intent: Intent?): IBinder {
        // Every bind creates a new Messenger, which replaces any earlier one.
        messenger = Messenger(UploadHandler(this))
        return binder
    }

    override fun onDestroy() {
        // This uses the same id 111 as startForeground, so it removes the upload notification.
        NotificationManagerCompat.from(this).cancel(null, 111)
        stopForeground(true)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Both branches give the same channel id. Only API 26 and above need the channel
        // registered before the notification is built.
        val notificationId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = "Upload File"
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel("FILE_UPLOAD", channelName, importance)
            channel.enableVibration(false)
            channel.setSound(null, null)
            notificationManager.createNotificationChannel(channel)
            "FILE_UPLOAD"
        } else {
            "FILE_UPLOAD"
        }

        val notificationBuilder = NotificationCompat.Builder(this, notificationId)
        notificationBuilder.setContentTitle("Uploading")
        notificationBuilder.setContentText("Please wait...")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon)
        } else {
            notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon)
        }
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        notificationBuilder.setAutoCancel(true)
        val notification = notificationBuilder.build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 the foreground service type is passed explicitly, here data sync.
            startForeground(111, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(111, notification)
        }
        // START_STICKY asks the system to recreate the service after it is killed, and
        // onStartCommand then runs again with a null intent.
        return START_STICKY
    }

}
