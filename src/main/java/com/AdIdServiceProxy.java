/*
 * Client side of the advertising-id binder interface. Each method writes the interface token and
 * its arguments into a request parcel, sends it under a fixed code and reads the reply. The codes
 * 1 to 4 must match the switch in AdIdServiceStub.onTransact, and the argument order must match
 * the order that switch reads them in.
 */
package com;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdIdServiceProxy
        extends InterfaceProxy
        implements AdIdService {
    /**
     * Package-private, so callers outside the package get instances through
     * AdIdServiceStub.asInterface.
     */
    AdIdServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getAdvertisingId()
            throws RemoteException {
        Parcel request = obtainRequestParcel();
        // transactForResult recycles the request. The reply it returns belongs to this method,
        // which is why it is recycled after reading.
        Parcel reply = transactForResult(1, request);
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final String getAdvertisingIdFor(String name)
            throws RemoteException {
        Parcel request = obtainRequestParcel();
        request.writeString(name);
        Parcel reply = transactForResult(3, request);
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final void setOptOut(String name, boolean enabled)
            throws RemoteException {
        Parcel request = obtainRequestParcel();
        request.writeString(name);
        BooleanParcelUtils.writeBoolean(request, enabled);
        // No reply is read here, so transactWithoutResult recycles both parcels itself.
        transactWithoutResult(4, request);
    }

    @Override
    public final boolean setLimitAdTracking(boolean enabled)
            throws RemoteException {
        Parcel request = obtainRequestParcel();
        BooleanParcelUtils.writeBoolean(request, enabled);
        Parcel reply = transactForResult(2, request);
        boolean result = BooleanParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
