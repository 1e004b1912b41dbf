/*
 * OkHttp interceptor that hands each request chain to a static handler chosen by mode, passing
 * target to that handler.
 */
package com.pelrarel.base.core;

import android.app.Application;

import com.pelrarel.base.network.RetrofitProviderHelper;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class RetrofitHelperInterceptor implements Interceptor {

    public final int mode;
    /**
     * Its type must fit the mode: an Application for mode 0 and a RetrofitProviderHelper for any
     * other value. A mismatch, or a chain that is not a RealInterceptorChain, throws
     * ClassCastException on the first request.
     */
    public final Object target;

    public RetrofitHelperInterceptor(
            Object target,
            int mode
    ) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Response intercept(Chain chain) {
        switch (mode) {
            case 0: {
                return RetrofitProvider.headerInterceptorLambda((Application) target, (RealInterceptorChain) chain);
            }
            default: {
                return RetrofitProviderHelper.interceptNetworkMonitor((RetrofitProviderHelper) target, (RealInterceptorChain) chain);
            }
        }
    }
}
