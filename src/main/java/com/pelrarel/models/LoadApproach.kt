package com.pelrarel.models

/**
 * How a web screen tells that its page has loaded: by the page-finished callback (default) or by the
 * page's own pageLoadSignal event.
 */
enum class LoadApproach {
    default, with_web_view_signal
}
