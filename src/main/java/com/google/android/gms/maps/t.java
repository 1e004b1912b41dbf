/*
 * Adapts an androidx Fragment's lifecycle to the map fragment delegate held in b, forwarding each
 * call and rethrowing RemoteException as the unchecked RuntimeRemoteException. Bundles are never
 * sent directly: a fresh Bundle goes through zzcb.zzb, is sent, and goes through zzb again with
 * the arguments reversed once the call returns. Map options reach the delegate in two ways.
 * onInflate passes them as an argument, and onCreate copies them from the fragment's arguments
 * into the sent bundle. In u, i() builds an instance and then sends it the getMapAsync callbacks
 * queued before it existed.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class t implements com.google.android.gms.maps.internal.MapLifecycleDelegate {

    /**
     * Stored as given. The constructor checks only the fragment for null.
     */
    public final com.google.android.gms.maps.internal.IMapFragmentDelegate b;

    /**
     * Host fragment. Its only use is in onCreate, to read its arguments.
     */
    public final Fragment a;

    public t(Fragment fragment, com.google.android.gms.maps.internal.IMapFragmentDelegate delegate) {
        this.b = delegate;
        com.google.android.gms.common.internal.Preconditions.checkNotNull(fragment);
        this.a = fragment;

    }

    @Override
    public final void onInflate(Activity activity, Bundle bundle, Bundle bundle2) {
        // Runs before the try, so bundle must be non-null. A missing key yields null options, and
        // a value that is not a GoogleMapOptions throws ClassCastException.
        GoogleMapOptions googleMapOptions = (GoogleMapOptions) bundle.getParcelable("MapOptions");
        try {
            Bundle bundle3 = new Bundle();
            com.google.android.gms.maps.internal.zzcb.zzb(bundle2, bundle3);
            com.google.android.gms.maps.internal.IMapFragmentDelegate proxy = this.b;
            IObjectWrapper wrappedActivity = ObjectWrapper.wrap(activity);
            // Unlike the panorama adapter, the options go as a typed argument rather than inside
            // bundle3.
            proxy.onInflate(wrappedActivity, googleMapOptions, bundle3);
            com.google.android.gms.maps.internal.zzcb.zzb(bundle3, bundle2);
        } catch (RemoteException e) {
            // RemoteException is checked, so it is rethrown unchecked to fit the interface
            // signature. Every forwarding method here does the same.
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onResume() {
        try {
            com.google.android.gms.maps.internal.IMapFragmentDelegate proxy = this.b;
            proxy.onResume();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        IObjectWrapper viewWrapper;
        try {
            Bundle bundle2 = new Bundle();
            com.google.android.gms.maps.internal.zzcb.zzb(bundle, bundle2);
            // Relax StrictMode while the remote side creates the view, then restore it.
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            // The relaxed policy is built from the current one, so restoring threadPolicy in the
            // finally block brings back the exact prior settings, even if the remote call throws.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
            try {
                com.google.android.gms.maps.internal.IMapFragmentDelegate proxy = this.b;
                IObjectWrapper wrappedInflater = ObjectWrapper.wrap(layoutInflater);
                IObjectWrapper wrappedContainer = ObjectWrapper.wrap(viewGroup);
                viewWrapper = proxy.onCreateView(wrappedInflater, wrappedContainer, bundle2);
            } finally {
                StrictMode.setThreadPolicy(threadPolicy);
            }
            // Skipped on RemoteException. On success it runs only after the policy has been
            // restored.
            com.google.android.gms.maps.internal.zzcb.zzb(bundle2, bundle);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // The unwrapped object is cast to View. A result of any other type throws
        // ClassCastException.
        return (View) ObjectWrapper.unwrap(viewWrapper);
    }

    @Override
    public final void onPause() {
        try {
            com.google.android.gms.maps.internal.IMapFragmentDelegate proxy = this.b;
            proxy.onPause();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onDestroyView() {
        try {
            com.google.android.gms.maps.internal.IMapFragmentDelegate proxy = this.b;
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
            // Options come from the fragment's arguments rather than the saved bundle, so they are
            // attached on every create.
            Bundle arguments = this.a.getArguments();
            // With null arguments or no MapOptions key, nothing is added, and the delegate gets
            // only what zzb put in bundle2.
            if (arguments != null && arguments.containsKey("MapOptions")) {
                com.google.android.gms.maps.internal.zzcb.zzc(bundle2, "MapOptions", arguments.getParcelable("MapOptions"));
            }
            com.google.android.gms.maps.internal.IMapFragmentDelegate proxy = this.b;
            proxy.onCreate(bundle2);
            // Reached only if the remote call returned. A RemoteException leaves the caller's
            // bundle without this second zzb pass.
            com.google.android.gms.maps.internal.zzcb.zzb(bundle2, bundle);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void getMapAsync(OnMapReadyCallback readyCallback) {
        try {
            com.google.android.gms.maps.internal.IMapFragmentDelegate proxy = this.b;
            // The caller's callback is wrapped in m with 2. Nothing here
            // keeps a reference to it.
            m callback = new m(readyCallback, 2);
            // A new m is built on each call, so each call registers its own wrapper with the
            // delegate.
            proxy.getMapAsync(callback);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            com.google.android.gms.maps.internal.IMapFragmentDelegate proxy = this.b;
            proxy.onDestroy();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onLowMemory() {
        try {
            com.google.android.gms.maps.internal.IMapFragmentDelegate proxy = this.b;
            proxy.onLowMemory();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            com.google.android.gms.maps.internal.zzcb.zzb(bundle, bundle2);
            com.google.android.gms.maps.internal.IMapFragmentDelegate proxy = this.b;
            // The delegate sees only the fresh bundle. After the call, only the second zzb call
            // touches the caller's bundle.
            proxy.onSaveInstanceState(bundle2);
            com.google.android.gms.maps.internal.zzcb.zzb(bundle2, bundle);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onStart() {
        try {
            com.google.android.gms.maps.internal.IMapFragmentDelegate proxy = this.b;
            proxy.onStart();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onStop() {
        try {
            com.google.android.gms.maps.internal.IMapFragmentDelegate proxy = this.b;
            // Forwards with no arguments. No order between lifecycle calls is enforced here; the
            // host fragment drives it.
            proxy.onStop();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
