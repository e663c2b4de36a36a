/*
 * Base class for binder client proxies. It holds the remote binder and the interface descriptor,
 * starts each request parcel with the descriptor token, and sends the request either discarding or
 * returning the reply.
 */
package com;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceProxy implements IInterface {

  private final IBinder binder;
  private final String descriptor;

  protected InterfaceProxy(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return binder;
  }

  protected final Parcel obtainRequestParcel() {
    Parcel request = Parcel.obtain();
    request.writeInterfaceToken(descriptor);
    return request;
  }

  protected final void transactWithoutResult(int code, Parcel data)
    throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      binder.transact(code, data, reply, 0);
      // readException rethrows any exception the remote side wrote into the reply.
      reply.readException();
      return;
    } finally {
      // Both parcels are recycled even when transact or readException throws.
      data.recycle();
      reply.recycle();
    }
  }

  protected final Parcel transactForResult(int code, Parcel data)
    throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      binder.transact(code, data, reply, 0);
      reply.readException();
      // On success the caller owns the reply and must recycle it. On a RuntimeException the reply
      // is recycled here before the exception is rethrown.
      return reply;
    } catch (RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      data.recycle();
    }
  }
}
