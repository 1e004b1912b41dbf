// Stand-in for the code-scanner library (com.budiyev.android:code-scanner), which no registry here serves:
// the view that holds the camera preview and the scan frame.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {
    private float frameAspectRatioWidth = 1f;
    private float frameAspectRatioHeight = 1f;

    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getFrameAspectRatioWidth() {
        return frameAspectRatioWidth;
    }

    public void setFrameAspectRatioHeight(float ratioHeight) {
        frameAspectRatioHeight = ratioHeight;
        requestLayout();
    }

    public float getFrameAspectRatioHeight() {
        return frameAspectRatioHeight;
    }
}
