/*
 * Turns a downloaded model file into named float tensors, checks them against a key renaming
 * table, builds a Model from the same file and passes that model to every task handler held in b,
 * fetching each handler's rule file first when it is not yet stored. The int a selects what invoke
 * does with a listener: either onCues is called with b as the cue list, or the listener is only
 * cast. onComplete and invoke share the fields a and b but do not depend on each other.
 */
package androidx.media3.exoplayer

import androidx.media3.common.F
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.MTensor
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.ml.Utils
import com.facebook.appevents.ml.b_2
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.exoplayer2.Player
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import org.json.JSONObject

/**
 * The meaning of b depends on the entry point: onComplete treats it as task handlers and invoke
 * treats it as cues, so a and b must be chosen together.
 */
class A(@JvmField val a: Int, @JvmField val b: List<*>) : androidx.media3.common.util.h_2<Any>,
    FileDownloadTask.Callback, com.google.android.exoplayer2.util.ListenerSet.Event<Any> {

    /**
     * The extra argument o is ignored, and a and b are passed in swapped order.
     */
    constructor(b: List<*>, a: Int, o: Any?) : this(a, b)

    override fun onComplete(file: File) {
        // Unchecked cast: an element that is not a TaskHandler fails only when the loop below
        // reads it.
        val slaves = b as List<ModelManager.TaskHandler>
        // File layout: 4-byte little-endian length, a JSON object of tensor shapes,
        // then the float data of each tensor in sorted key order.
        val model: HashMap<String, MTensor>? =
            if (CrashShieldHandler.isObjectCrashing(Utils::class.java)) {
                // When Utils is flagged as crashing, model stays null, so no handler is ever
                // notified.
                null
            } else {
                try {
                    try {
                        val inputStream = FileInputStream(file)
                        // available() is used as the file length; the whole file is read into one
                        // buffer before any parsing.
                        val available = inputStream.available()
                        val dis = DataInputStream(inputStream)
                        val buffer = ByteArray(available)
                        dis.readFully(buffer)
                        dis.close()

                        // With fewer than 4 bytes there is no length header to read.
                        if (available < 4) {
                            null
                        } else {
                            val vocabSizeBuffer = ByteBuffer.wrap(buffer, 0, 4)
                            vocabSizeBuffer.order(ByteOrder.LITTLE_ENDIAN)
                            val vocabSize = vocabSizeBuffer.getInt()
                            // For example, a header of 100 needs at least 104 bytes: 4 for the
                            // header and 100 for the JSON.
                            if (available < 4 + vocabSize) {
                                null
                            } else {
                                var curIndex = 4 // 4 is the size of an Integer
                                val jsonObject = JSONObject(
                                    String(
                                        buffer, curIndex, vocabSize, Charsets.UTF_8
                                    )
                                )
                                curIndex += vocabSize
                                val keys = jsonObject.names()
                                val vocab = arrayOfNulls<String>(keys.length())
                                for (i in vocab.indices) {
                                    vocab[i] = keys.getString(i)
                                }
                                // Tensor data is laid out in sorted key order, so sorting makes
                                // the read order match the layout whatever order names() returns.
                                Arrays.sort(vocab)
                                val weightsSize = vocab.size
                                val weights = HashMap<String, MTensor>()
                                // A tensor running past the end of the file discards the whole model
                                var complete = true

                                for (i in 0 until weightsSize) {
                                    val key = vocab[i]
                                    if (key == null) {
                                        continue
                                    }
                                    val o = jsonObject.getJSONArray(key)
                                    val dims = IntArray(o.length())
                                    var size = 1
                                    for (j in dims.indices) {
                                        dims[j] = o.getInt(j)
                                        // Element count is the product of the dimensions, e.g. [3,
                                        // 4] gives 12 floats and 48 bytes; an empty shape gives 1.
                                        size *= dims[j]
                                    }
                                    val byteSize = 4 * size
                                    if (curIndex + byteSize > available) {
                                        complete = false
                                        break
                                    }
                                    val weightBuffer = ByteBuffer.wrap(buffer, curIndex, byteSize)
                                    weightBuffer.order(ByteOrder.LITTLE_ENDIAN)
                                    val matrix = MTensor(dims)
                                    // Copies exactly size floats into the tensor's data array,
                                    // starting at the current offset.
                                    weightBuffer.asFloatBuffer().get(matrix.data, 0, size)
                                    curIndex += byteSize
                                    weights.put(key, matrix)
                                }
                                if (complete) weights else null
                            }
                        }
                    } catch (e: Exception) {
                        // Any I/O or JSON error yields null, which stops everything that follows.
                        null
                    }
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, Utils::class.java)
                    null
                }
            }

        // Renames the weight keys through b_2.m; a key mapped to null drops the whole set
        val modelWeights = if (model != null) {
            run mapping@{
                val mappingTable: Map<String, String>? =
                    if (CrashShieldHandler.isObjectCrashing(Model::class.java)) {
                        null
                    } else {
                        try {
                            b_2.m
                        } catch (t: Throwable) {
                            CrashShieldHandler.handleThrowable(t, Model::class.java)
                            null
                        }
                    }
                val map = HashMap<String, MTensor>()
                for (entry in model.entries) {
                    var key = entry.key
                    if (mappingTable!!.containsKey(entry.key)) {
                        // Keys that are absent from the table keep their original name.
                        key = mappingTable[entry.key] ?: return@mapping null
                    }
                    map.put(key, entry.value)
                }
                map
            }
        } else null

        // Model.build gets the file itself and runs only when parsing and renaming succeeded; if
        // it throws, manager is null and no handler is called.
        val manager = modelWeights?.let {
            try {
                Model.build(file)
            } catch (e: Exception) {
                null
            }
        }
        if (manager != null) {
            for (task in slaves) {
                // For example, use case "MTML" with version 3 gives the rule file name
                // "MTML_3_rule" in the ML directory.
                val useCaseWithAssets = "${task.useCase}_${task.versionId}_rule"
                val handleSuccess =
                    androidx.media3.exoplayer.analytics.c_2(14, task, manager)

                val ruleFile = File(Utils.getMlDir(), useCaseWithAssets)
                // The download happens only when a URI exists and the file is not cached.
                // Otherwise the callback gets the path directly, even when no URI exists and the
                // file is missing.
                if (task.ruleUri != null && !ruleFile.exists()) {
                    val task = FileDownloadTask(
                        task.ruleUri!!,
                        ruleFile,
                        handleSuccess
                    )
                    // Runs the download task with an empty varargs array.
                    task.execute(*arrayOfNulls<String>(0))
                } else {
                    handleSuccess.onComplete(ruleFile)
                }
            }

        }

    }

    override fun invoke(p1: Any) {
        // Only cases 0 and 3 call a listener; 1 and any other value only cast p1, which throws
        // ClassCastException on a mismatched type.
        when (a) {
            0 -> (p1 as F).onCues(b)
            1 -> p1 as androidx.media3.exoplayer.analytics.b_2
            3 -> (p1 as Player.Listener).onCues(b as List<com.google.android.exoplayer2.text.Cue>)
            else -> p1 as com.google.android.exoplayer2.analytics.AnalyticsListener
        }
    }

}
