// Stand-in for an obfuscated Glide-internal interface (no served counterpart under this name); nothing is called
// through it.
package com.bumptech.glide.manager;

public interface k_2 {
}
