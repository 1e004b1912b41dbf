package com.pelrarel.base.helper

/**
 * Names a bottom sheet's button config may carry: its variant picks the button style and its
 * action what a click does.
 */
class Constants {
    companion object {
        enum class BSButtonVariant { primary, secondary, positive, negative }

        enum class BSButtonAction { inject_js, close }
    }
}
