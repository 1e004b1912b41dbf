/*
 * Adapts a platform android.app.Fragment's lifecycle to the Street View panorama fragment delegate
 * held in b. Each lifecycle method forwards to the call of the same name on b and rethrows any
 * RemoteException as the unchecked RuntimeRemoteException. A method that takes a Bundle never
 * sends the caller's bundle: it builds a fresh one, runs zzcb.zzb on the pair before the call and
 * on the reversed pair after it. onCreate also adds panorama options from the fragment's
 * arguments, which is why fragment a is kept.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class s implements com.google.android.gms.maps.internal.StreetViewLifecycleDelegate {

    /**
     * Receives every forwarded call. The constructor rejects null, so no method here checks it
     * again.
     */
    public final com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate b;

    /**
     * Host fragment. Its only use is in onCreate, to read its arguments.
     */
    public final Fragment a;

    public s(Fragment fragment, com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate delegate) {
        // Preconditions.checkNotNull throws on null. The constructor therefore fails before
        // returning, so no instance can hold a null field.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(delegate);
        this.b = delegate;
        com.google.android.gms.common.internal.Preconditions.checkNotNull(fragment);
        this.a = fragment;

    }

    @Override
    public final void onInflate(Activity activity, Bundle bundle, Bundle bundle2) {
        // The second bundle is ignored and null is sent as the options argument, so panorama
        // options reach the delegate here only through onCreate.
        try {
            // The caller's bundle is copied into a fresh Bundle before the call, and the
            // pair is reversed afterwards. Only the fresh Bundle is sent.
            Bundle bundle3 = new Bundle();
            com.google.android.gms.maps.internal.zzcb.zzb(bundle2, bundle3);
            com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate proxy = this.b;
            IObjectWrapper wrappedActivity = ObjectWrapper.wrap(activity);
            proxy.onInflate(wrappedActivity, null, bundle3);
            com.google.android.gms.maps.internal.zzcb.zzb(bundle3, bundle2);
        } catch (RemoteException e) {
            // RemoteException is checked, so it is wrapped in the unchecked RuntimeRemoteException
            // to fit the interface signature. Every other method ends the same way.
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onResume() {
        // Forwards with no arguments. onResume, onPause, onStart, onStop, onDestroyView, onDestroy
        // and onLowMemory all follow this shape.
        try {
            com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate proxy = this.b;
            proxy.onResume();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Declared outside the try so that the unwrap below runs only once the remote call and the
        // second zzb call have both returned.
        IObjectWrapper viewWrapper;
        try {
            Bundle bundle2 = new Bundle();
            com.google.android.gms.maps.internal.zzcb.zzb(bundle, bundle2);
            com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate proxy = this.b;
            IObjectWrapper wrappedInflater = ObjectWrapper.wrap(layoutInflater);
            IObjectWrapper wrappedContainer = ObjectWrapper.wrap(viewGroup);
            // The inflater and container are wrapped so they can be passed to the delegate, and
            // the view comes back wrapped the same way.
            viewWrapper = proxy.onCreateView(wrappedInflater, wrappedContainer, bundle2);
            com.google.android.gms.maps.internal.zzcb.zzb(bundle2, bundle);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // The unwrapped object is cast to View. A result of any other type throws
        // ClassCastException here.
        return (View) ObjectWrapper.unwrap(viewWrapper);
    }

    @Override
    public final void onPause() {
        try {
            com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate proxy = this.b;
            proxy.onPause();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onDestroyView() {
        try {
            com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate proxy = this.b;
            proxy.onDestroyView();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            com.google.android.gms.maps.internal.zzcb.zzb(bundle, bundle2);
            // The options are taken from the fragment's arguments, not from the saved bundle, so
            // they are attached on every create, including one that follows a saved state.
            Bundle arguments = this.a.getArguments();
            // With null arguments or no such key, nothing is added. For example, arguments that
            // hold only other keys leave bundle2 as zzb left it.
            if (arguments != null && arguments.containsKey("StreetViewPanoramaOptions")) {
                com.google.android.gms.maps.internal.zzcb.zzc(bundle2, "StreetViewPanoramaOptions", arguments.getParcelable("StreetViewPanoramaOptions"));
            }
            com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate proxy = this.b;
            proxy.onCreate(bundle2);
            // Reached only if the remote onCreate returned. On RemoteException the caller's bundle
            // is not passed to zzb a second time.
            com.google.android.gms.maps.internal.zzcb.zzb(bundle2, bundle);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback readyCallback) {
        try {
            com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate proxy = this.b;
            // The caller's callback is wrapped in r with 0, as t.getMapAsync wraps its own in m.
            r callback = new r(readyCallback, 0);
            proxy.getStreetViewPanoramaAsync(callback);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate proxy = this.b;
            proxy.onDestroy();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onLowMemory() {
        try {
            com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate proxy = this.b;
            proxy.onLowMemory();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        try {
            // The delegate sees only this fresh bundle. The caller's bundle is touched again after
            // the call only through the second zzb call.
            Bundle bundle2 = new Bundle();
            com.google.android.gms.maps.internal.zzcb.zzb(bundle, bundle2);
            com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate proxy = this.b;
            proxy.onSaveInstanceState(bundle2);
            com.google.android.gms.maps.internal.zzcb.zzb(bundle2, bundle);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onStart() {
        try {
            com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate proxy = this.b;
            proxy.onStart();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onStop() {
        try {
            com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate proxy = this.b;
            // Like the other plain calls, onStop enforces no order. The host fragment decides when
            // each lifecycle step runs.
            proxy.onStop();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
