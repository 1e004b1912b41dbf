// Stand-in for Login with Amazon's APIListener (not served): the result or error of an API call.
package com.amazon.identity.auth.device.shared;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;

public interface APIListener {
    void onSuccess(Bundle result);

    void onError(AuthError error);
}
