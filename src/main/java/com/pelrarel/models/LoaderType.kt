package com.pelrarel.models

/**
 * The loader a web screen shows while its page loads; names are compared with screen_data values.
 */
enum class LoaderType {
    payment_loader, custom_html, community_loader, server_lottie, local_lottie, without_loader
}
