package com.google.android.gms.maps;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.dynamic.IObjectWrapper$Stub;
import com.google.android.gms.internal.maps.K;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Forwards lifecycle calls of an android.app.Fragment to a remote delegate, one numbered
 * transaction per call. onStart and onStop send 13 and 14 here, while t sends 15 and 16 for the
 * same calls.
 */
public final class s implements com.google.android.gms.dynamic.c_2 {

    public final com.google.android.gms.maps.internal.t b;

    public final Fragment a;

    public s(Fragment fragment, com.google.android.gms.maps.internal.t delegate) {
        com.google.android.gms.common.internal.z.j(delegate);
        this.b = delegate;
        com.google.android.gms.common.internal.z.j(fragment);
        this.a = fragment;

    }

    @Override
    public final void a(Activity activity, Bundle bundle, Bundle bundle2) {
        try {
            // The caller's bundle is passed to v.b with a fresh Bundle before the call, and the
            // pair is reversed afterwards. Only the fresh Bundle is written into the parcel.
            Bundle bundle3 = new Bundle();
            com.google.android.gms.maps.internal.v.b(bundle2, bundle3);
            com.google.android.gms.internal.auth_api.a_2 proxy = this.b;
            com.google.android.gms.dynamic.d_2 wrappedActivity = new com.google.android.gms.dynamic.d_2(activity);
            Parcel parcel = proxy.z0();
            K.d(parcel, wrappedActivity);
            // A single 0 int fills the position where t writes its GoogleMapOptions, so the Bundle
            // after it lands in the same place.
            parcel.writeInt(0);
            K.c(parcel, bundle3);
            proxy.w1(parcel, 2);
            com.google.android.gms.maps.internal.v.b(bundle3, bundle2);
        } catch (RemoteException e) {
            // Lifecycle overrides cannot declare RemoteException, so every remote failure is
            // rethrown unchecked.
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
            com.google.android.gms.internal.auth_api.a_2 proxy = this.b;
            com.google.android.gms.dynamic.d_2 wrappedInflater = new com.google.android.gms.dynamic.d_2(layoutInflater);
            com.google.android.gms.dynamic.d_2 wrappedContainer = new com.google.android.gms.dynamic.d_2(viewGroup);
            Parcel parcel = proxy.z0();
            K.d(parcel, wrappedInflater);
            K.d(parcel, wrappedContainer);
            K.c(parcel, bundle2);
            Parcel reply = proxy.L(parcel, 4);
            viewWrapper = IObjectWrapper$Stub.m1(reply.readStrongBinder());
            // The binder is read before the reply is recycled. A recycled Parcel must not be read
            // again.
            reply.recycle();
            com.google.android.gms.maps.internal.v.b(bundle2, bundle);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // Unwrapping stays outside the try. viewWrapper is always assigned by this point because
        // the catch never falls through.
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
            // Options stored in the fragment arguments are added under the same key to the
            // outgoing copy only. Null arguments or an absent key send the copy as it is.
            Bundle arguments = this.a.getArguments();
            if (arguments != null && arguments.containsKey("StreetViewPanoramaOptions")) {
                com.google.android.gms.maps.internal.v.c(bundle2, "StreetViewPanoramaOptions", arguments.getParcelable("StreetViewPanoramaOptions"));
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

    public final void g() {
        try {
            com.google.android.gms.internal.auth_api.a_2 proxy = this.b;
            // Sends an r built with 0 under code 12. t.g sends a caller-supplied callback under
            // the same code.
            r callback = new r(0);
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
            // A zero int means the reply carries no Bundle. The copy then keeps what it had and is
            // still passed back to the caller's bundle.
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
            proxy.w1(proxy.z0(), 13);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onStop() {
        try {
            com.google.android.gms.internal.auth_api.a_2 proxy = this.b;
            proxy.w1(proxy.z0(), 14);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
