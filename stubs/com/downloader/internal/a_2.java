// Stand-in for an R8-merged holder kept under this obfuscated name (not PRDownloader's own code): b is the object
// it forwards to.
package com.downloader.internal;

public class a_2 {
    public Object b;

    public a_2(Object b) {
        this.b = b;
    }
}
