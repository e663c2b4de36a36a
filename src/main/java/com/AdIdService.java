package com;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Transaction codes: 1 getAdvertisingId, 2 setLimitAdTracking, 3 getAdvertisingIdFor, 4 setOptOut.
 */
public abstract interface AdIdService
        extends IInterface {
    public abstract String getAdvertisingId()
            throws RemoteException;

    public abstract String getAdvertisingIdFor(String name)
            throws RemoteException;

    public abstract void setOptOut(String name, boolean enabled)
            throws RemoteException;

    public abstract boolean setLimitAdTracking(boolean enabled)
            throws RemoteException;
}
