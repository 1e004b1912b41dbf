// Stand-in for LightCompressor's SharedStorageConfiguration and SaveLocation.
package com.abedelazizshe.lightcompressorlibrary.config

enum class SaveLocation { pictures, downloads, movies }

data class SharedStorageConfiguration(
    var saveAt: SaveLocation? = null,
    var subFolderName: String? = null
)
