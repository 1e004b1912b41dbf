// Stand-in for the code-scanner library (com.budiyev.android:code-scanner), which no registry here serves.
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
