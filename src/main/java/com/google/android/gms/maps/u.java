package com.google.android.gms.maps;

import android.app.Activity;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.maps.internal.zzcc;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Defers creating a remote delegate until both an activity and a listener are present. Callbacks
 * are held in i until then.
 */
public final class u extends DeferredLifecycleHelper {

    /**
     * Mode from the constructor: 0 makes i() build a t through zzf, and any other value builds a zzay
     * through zzh.
     */
    public final int e;

    // Callbacks queued until the delegate has been created.
    public final ArrayList i;

    public Activity h;

    public final Fragment f;

    public OnDelegateCreatedListener g;

    public u(Fragment fragment, int mode) {
        super();
        this.e = mode;
        switch(mode){
            case 1:
                this.i = new ArrayList();
                this.f = fragment;
                break;


            default:

                this.i = new ArrayList();
                this.f = fragment;
                break;
        }
    }

    @Override
    protected final void createDelegate(OnDelegateCreatedListener listener) {
        // Storing the listener and retrying creation work the same way in every mode.
        switch (e){
            case 0: g = listener;
                    i();
                    break;

            default:
                    this.g = listener;
                    i();
                    break;
        }

    }

    public final void i(){

        switch(this.e){
            case 0:
                // Creation runs only while no delegate is set, so a call after a successful creation does
                // nothing.
                if (this.h != null && this.g != null && getDelegate() == null) {
                    try {
                        MapsInitializer.initialize(h);

                        com.google.android.gms.maps.internal.zzf creator = zzcc.zza(this.h, null);
                        IObjectWrapper wrappedActivity = ObjectWrapper.wrap(this.h);
                        com.google.android.gms.maps.internal.IMapFragmentDelegate mapDelegate = creator.zzf(wrappedActivity);
                        // A null delegate returns without touching the queue, so queued callbacks
                        // wait for a later attempt.
                        if (mapDelegate == null) {
                            return;
                        }
                        this.g.onDelegateCreated(new t(this.f, mapDelegate));
                        // Deliver the callbacks that were queued before the delegate existed.
                        Iterator it = this.i.iterator();
                        // The queue is drained through a cast to t, so the delegate must hold the t just
                        // handed to g. It is cleared afterwards so each callback is sent once.
                        while (it.hasNext()) {
                            ((t) getDelegate()).getMapAsync((OnMapReadyCallback) it.next());
                        }
                        this.i.clear();
                        return;
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    } catch (GooglePlayServicesNotAvailableException ignored) {
                        // Missing Play services ends the attempt quietly. The queue stays as it
                        // was, so a later call can retry.
                        return;
                    }
                }
                return;
            default:


        if (this.h != null && this.g != null && getDelegate() == null) {
            try {

                MapsInitializer.initialize(h);
                com.google.android.gms.maps.internal.zzf creator = zzcc.zza(this.h, null);
                IObjectWrapper wrappedActivity = ObjectWrapper.wrap(this.h);
                com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate panoramaDelegate = creator.zzh(wrappedActivity);
                this.g.onDelegateCreated(new zzay(this.f, panoramaDelegate));
                Iterator it2 = this.i.iterator();
                while (it2.hasNext()) {
                    ((zzay) getDelegate()).getStreetViewPanoramaAsync((OnStreetViewPanoramaReadyCallback) it2.next());
                }
                this.i.clear();
                return;
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            } catch (GooglePlayServicesNotAvailableException ignored) {
            }
        }
        return;
        }
    }
}
