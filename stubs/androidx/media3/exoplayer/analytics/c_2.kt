// Stand-in for an R8-merged callback kept under this obfuscated media3 name: kind 14 is the rule-file callback of
// Facebook's on-device ML model manager, which hands the built model a and the downloaded rule file to task b.
package androidx.media3.exoplayer.analytics

import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import java.io.File

class c_2(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any?) : FileDownloadTask.Callback {
    override fun onComplete(file: File) {
        val task = a as ModelManager.TaskHandler
        task.model = b as Model
        task.ruleFile = file
    }
}
