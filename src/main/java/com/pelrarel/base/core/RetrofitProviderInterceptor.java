/*
 * OkHttp interceptor with no state beyond its mode, which selects one of four static request
 * handlers; each handler receives the chain as a RealInterceptorChain.
 */
package com.pelrarel.base.core;

import com.pelrarel.base.network.RetrofitProviderHelper;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class RetrofitProviderInterceptor implements Interceptor {

    public final int mode;

    public RetrofitProviderInterceptor(
            int mode
    ) {
        this.mode = mode;
    }

    @Override
    public final Response intercept(Chain chain) {
        // The cast runs before the switch, so every mode throws ClassCastException for any other
        // Chain implementation.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        // Modes 0, 1 and 2 use the timeout, retry and network monitor handlers in
        // RetrofitProvider; any other value uses the timeout handler in RetrofitProviderHelper.
        switch (mode) {
            case 0: {
                return RetrofitProvider.timeoutInterceptorLambda(realChain);
            }
            case 1: {
                return RetrofitProvider.retryInterceptorLambda(realChain);
            }
            case 2: {
                return RetrofitProvider.networkMonitorInterceptorLambda(realChain);
            }
            default: {
                return RetrofitProviderHelper.interceptTimeout(realChain);
            }
        }
    }
}
