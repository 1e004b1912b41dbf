// Stand-in for an R8-merged class kept under this obfuscated name (not PRDownloader's own code): it holds the
// callback target b of a load and q() marks the load handed on.
package com.downloader.core;

public class a_2 {
    public Object b;
    public boolean c;

    public a_2(Object target) {
        this.b = target;
    }

    public void q() {
        c = true;
    }
}
