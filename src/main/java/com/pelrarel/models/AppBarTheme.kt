package com.pelrarel.models

/**
 * Constant names are lowercase, as they are compared with the theme names the web pages send.
 */
enum class AppBarTheme {
    dark, light, custom, primary
}
