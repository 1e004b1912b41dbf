/*
 * Builds a ProcessDetails record (name, pid, importance, default flag) for the running process or
 * for every process of this app. getCurrentProcessDetails first looks for the current pid among
 * the app's processes listed by ActivityManager. When the pid is not found there, it asks the
 * platform for the process name and builds the record through createProcessDetails.
 */
package com.google.firebase.crashlytics.internal

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.firebase.crashlytics.internal.model.ProcessDetails

object ProcessInfoHelper {
   fun getCurrentProcessDetails(context: Context): ProcessDetails {
      val myPid = Process.myPid()
      // firstOrNull yields null when the pid is absent or the list is empty, such as when the
      // activity service is missing, and the fallback below then runs.
      val details = getAppProcesses(context).firstOrNull { it.pid == myPid }
      if (details != null) {
         return details
      }

      val processName: String
      // Process.myProcessName exists from API 33 and Application.getProcessName from API 28, so
      // the name stays empty below 28.
      if (Build.VERSION.SDK_INT >= 33) {
         processName = Process.myProcessName()
      } else if (Build.VERSION.SDK_INT >= 28) {
         processName = Application.getProcessName() ?: ""
      } else {
         processName = ""
      }

      return createProcessDetails(processName, myPid)
   }

   @JvmStatic
   fun getAppProcesses(context: Context): List<ProcessDetails> {
      val appUid = context.applicationInfo.uid
      val appProcessName = context.applicationInfo.processName
      // "activity" is the ActivityManager service key; a null or differently typed service becomes
      // an empty list rather than an exception.
      val activityManager = context.getSystemService("activity") as? ActivityManager
      val runningAppProcesses = activityManager?.runningAppProcesses ?: emptyList()

      // Processes with another uid are dropped, and a process counts as default only when its name
      // equals applicationInfo.processName.
      return runningAppProcesses.toMutableList()
         .filter { it.uid == appUid }
         .map { info ->
            ProcessDetails.builder().setProcessName(info.processName).setPid(info.pid).setImportance(info.importance)
               .setDefaultProcess(info.processName == appProcessName).build()
         }
   }

   /**
    * The default flag is always false here, even when processName matches the app's main process
    * name.
    */
   fun createProcessDetails(processName: String, pid: Int, importance: Int = 0): ProcessDetails {
      return ProcessDetails.builder().setProcessName(processName).setPid(pid).setImportance(importance)
         .setDefaultProcess(false).build()
   }
}
