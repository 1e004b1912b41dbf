package com.google.android.gms.maps;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper$Stub;
import com.google.android.gms.internal.maps.K;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Same forwarding as s, but for an androidx Fragment that carries map options. onStart and onStop
 * use codes 15 and 16.
 */
public final class t implements com.google.android.gms.dynamic.c_2 {

    public final com.google.android.gms.maps.internal.z b;

    public final Fragment a;

    public t(Fragment fragment, com.google.android.gms.maps.internal.z delegate) {
        this.b = delegate;
        com.google.android.gms.common.internal.z.j(fragment);
        this.a = fragment;

    }

    @Override
    public final void a(Activity activity, Bundle bundle, Bundle bundle2) {
        // bundle must be non-null, since getParcelable is called on it before the try. A missing
        // "MapOptions" entry yields null, which the cast passes through.
        GoogleMapOptions googleMapOptions = (GoogleMapOptions) bundle.getParcelable("MapOptions");
        try {
            Bundle bundle3 = new Bundle();
            com.google.android.gms.maps.internal.v.b(bundle2, bundle3);
            com.google.android.gms.internal.auth_api.a_2 proxy = this.b;
            com.google.android.gms.dynamic.d_2 wrappedActivity = new com.google.android.gms.dynamic.d_2(activity);
            Parcel parcel = proxy.z0();
            K.d(parcel, wrappedActivity);
            // The options go between the wrapped activity and the state copy, where s writes a
            // plain 0.
            K.c(parcel, googleMapOptions);
            K.c(parcel, bundle3);
            proxy.w1(parcel, 2);
            com.google.android.gms.maps.internal.v.b(bundle3, bundle2);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void b() {
        try {
            com.google.android.gms.internal.auth_api.a_2 proxy = this.b;
            proxy.w1(proxy.z0(), 5);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final View c(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        com.google.android.gms.dynamic.b_2 viewWrapper;
        try {
            Bundle bundle2 = new Bundle();
            com.google.android.gms.maps.internal.v.b(bundle, bundle2);
            // Relax StrictMode while the remote side creates the view, then restore it.
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            // The Builder starts from the current policy, and permitAll then lifts every detection
            // for the length of the remote call.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
            try {
                com.google.android.gms.internal.auth_api.a_2 proxy = this.b;
                com.google.android.gms.dynamic.d_2 wrappedInflater = new com.google.android.gms.dynamic.d_2(layoutInflater);
                com.google.android.gms.dynamic.d_2 wrappedContainer = new com.google.android.gms.dynamic.d_2(viewGroup);
                Parcel parcel = proxy.z0();
                K.d(parcel, wrappedInflater);
                K.d(parcel, wrappedContainer);
                K.c(parcel, bundle2);
                Parcel reply = proxy.L(parcel, 4);
                viewWrapper = IObjectWrapper$Stub.m1(reply.readStrongBinder());
                reply.recycle();
            } finally {
                // Restoring in finally puts the caller's policy back even when the remote call
                // throws. The thread never keeps the relaxed policy.
                StrictMode.setThreadPolicy(threadPolicy);
            }
            // The state copy is passed back only after the policy is restored.
            com.google.android.gms.maps.internal.v.b(bundle2, bundle);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        return (View) com.google.android.gms.dynamic.d_2.w1(viewWrapper);
    }

    @Override
    public final void d() {
        try {
            com.google.android.gms.internal.auth_api.a_2 proxy = this.b;
            proxy.w1(proxy.z0(), 6);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void e() {
        try {
            com.google.android.gms.internal.auth_api.a_2 proxy = this.b;
            proxy.w1(proxy.z0(), 7);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void f(Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            com.google.android.gms.maps.internal.v.b(bundle, bundle2);
            Bundle arguments = this.a.getArguments();
            // Only the "MapOptions" entry of the fragment arguments is forwarded. Null arguments
            // or an absent key leave the outgoing copy untouched.
            if (arguments != null && arguments.containsKey("MapOptions")) {
                com.google.android.gms.maps.internal.v.c(bundle2, "MapOptions", arguments.getParcelable("MapOptions"));
            }
            com.google.android.gms.internal.auth_api.a_2 proxy = this.b;
            Parcel parcel = proxy.z0();
            K.c(parcel, bundle2);
            proxy.w1(parcel, 3);
            com.google.android.gms.maps.internal.v.b(bundle2, bundle);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void g(h_2 readyCallback) {
        try {
            com.google.android.gms.internal.auth_api.a_2 proxy = this.b;
            // The caller's callback is wrapped in m with 2 and sent under code 12. Nothing here
            // keeps a reference to it.
            m callback = new m(readyCallback, 2);
            Parcel parcel = proxy.z0();
            K.d(parcel, callback);
            proxy.w1(parcel, 12);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            com.google.android.gms.internal.auth_api.a_2 proxy = this.b;
            proxy.w1(proxy.z0(), 8);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onLowMemory() {
        try {
            com.google.android.gms.internal.auth_api.a_2 proxy = this.b;
            proxy.w1(proxy.z0(), 9);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            com.google.android.gms.maps.internal.v.b(bundle, bundle2);
            com.google.android.gms.internal.auth_api.a_2 proxy = this.b;
            Parcel parcel = proxy.z0();
            K.c(parcel, bundle2);
            Parcel reply = proxy.L(parcel, 10);
            // A zero int marks a reply without a Bundle. The copy is then handed back unchanged.
            if (reply.readInt() != 0) {
                bundle2.readFromParcel(reply);
            }
            reply.recycle();
            com.google.android.gms.maps.internal.v.b(bundle2, bundle);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onStart() {
        try {
            com.google.android.gms.internal.auth_api.a_2 proxy = this.b;
            // Codes 15 and 16 differ from the 13 and 14 that s sends for these two calls. Each
            // class must stay paired with its own delegate type.
            proxy.w1(proxy.z0(), 15);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onStop() {
        try {
            com.google.android.gms.internal.auth_api.a_2 proxy = this.b;
            proxy.w1(proxy.z0(), 16);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
