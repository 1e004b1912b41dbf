/*
 * Checks delegate t against recording proxies of the remote map interfaces. recorder builds a
 * dynamic proxy that logs each interface method name and its argument array into the two lists.
 * Tests then read those lists to see which calls reached the proxy and with what arguments. JUnit
 * makes a new instance per test, so both lists start empty.
 */
package com.google.android.gms.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.zzat;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The map fragment's lifecycle delegate t forwards each call to the remote map delegate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapDelegatesTest {
    /**
     * Both lists are filled in call order, so index i in calls and in args describes the same
     * invocation.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<Object[]> args = new ArrayList<>();

    private <T> T recorder(Class<T> type) {
        // The argument array is null for methods without parameters, so args can hold null
        // entries.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            if (method.getDeclaringClass() == Object.class) {
                // Object methods are answered without being recorded: hashCode gives 0, equals is
                // identity and toString gives "recorder".
                return method.getName().equals("hashCode") ? 0 : method.getName().equals("equals") ? proxy == a[0] : "recorder";
            }
            calls.add(method.getName());
            args.add(a);
            // Methods returning primitive boolean get FALSE, because a null there would throw when
            // unboxed. Other methods return null.
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
    }

    @Test
    public void lifecycleCallsReachTheRemoteDelegateWithTheMapOptions() {
        Fragment fragment = new Fragment();
        Bundle arguments = new Bundle();
        GoogleMapOptions options = new GoogleMapOptions().zoomControlsEnabled(true);
        // The options are stored in the fragment's arguments under the key "MapOptions".
        arguments.putParcelable("MapOptions", options);
        fragment.setArguments(arguments);
        t delegate = new t(fragment, recorder(IMapFragmentDelegate.class));

        delegate.onCreate(new Bundle());
        delegate.onStart();
        delegate.onResume();
        delegate.onPause();
        delegate.onStop();
        delegate.onDestroy();

        assertEquals(List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"), calls);
        // The first recorded call is onCreate, and its first argument is the Bundle that was sent.
        Bundle sent = (Bundle) args.get(0)[0];
        GoogleMapOptions forwarded = (GoogleMapOptions) com.google.android.gms.maps.internal.zzcb.zza(sent, "MapOptions");
        // The options read back from that Bundle must keep the zoom-controls setting.
        assertTrue(forwarded.getZoomControlsEnabled());
    }

    @Test
    public void mapReadyCallbackGetsTheMapBuiltFromTheRemoteDelegate() throws Exception {
        t delegate = new t(new Fragment(), recorder(IMapFragmentDelegate.class));
        GoogleMap[] ready = new GoogleMap[1];

        // The map is kept in a one-element array because a lambda can only capture effectively
        // final locals.
        delegate.getMapAsync(map -> ready[0] = map);
        // getMapAsync must be the first recorded call. Its first argument is a zzat callback,
        // which the test then invokes with a recording IGoogleMapDelegate.
        assertEquals("getMapAsync", calls.get(0));
        ((zzat) args.get(0)[0]).zzb(recorder(IGoogleMapDelegate.class));

        assertNotNull(ready[0]);
    }
}
