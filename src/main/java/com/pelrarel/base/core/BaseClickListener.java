/*
 * Lets one listener class serve four click targets of BaseActivity; each instance passes the
 * clicked view to the dispatch method chosen by its mode.
 */
package com.pelrarel.base.core;

import android.view.View;

/*
 * Routes click events to BaseActivity according to mode.
 */
public final class BaseClickListener implements View.OnClickListener {

    /**
     * Mode 0 is the snackbar action, 1 retry and 2 try again; any other value, including a
     * negative one, goes to the close handler.
     */
    public final int mode;
    public final BaseActivity activity;

    public BaseClickListener(
            BaseActivity activity,
            int mode
    ) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                BaseActivity.dispatchSnackBarAction(activity,v);
                break;
            }
            case 1: {
                BaseActivity.dispatchRetryClick(activity,v);
                break;
            }
            case 2: {
                BaseActivity.dispatchTryAgainClick(activity,v);
                break;
            }
            default: {
                BaseActivity.dispatchCloseClick(activity,v);
                break;
            }
        }
    }
}
