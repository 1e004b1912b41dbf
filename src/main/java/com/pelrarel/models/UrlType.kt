/*
 * Two-value enum that marks a URL as internal or external.
 */
package com.pelrarel.models

enum class UrlType{
    internal, external
}
