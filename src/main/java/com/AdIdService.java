/*
 * Declares the four calls of an advertising-id binder interface. Each call may throw
 * RemoteException when the call across processes fails.
 */
package com;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdIdService
        extends IInterface {
    String getAdvertisingId()
            throws RemoteException;

    String getAdvertisingIdFor(String name)
            throws RemoteException;

    void setOptOut(String name, boolean enabled)
            throws RemoteException;

    boolean setLimitAdTracking(boolean enabled)
            throws RemoteException;
}
