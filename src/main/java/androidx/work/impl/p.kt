package androidx.work.impl

import androidx.work.Logger

/**
 * Log tag, and the suffixes of the files that SQLite keeps next to a database.
 */
object p {
    @JvmField
    val a: String = Logger.tagWithPrefix("WrkDbPathHelper")

    /**
     * Companion files of a database; moving or deleting one must include them.
     */
    @JvmField
    val b: Array<String> = arrayOf("-journal", "-shm", "-wal")
}
