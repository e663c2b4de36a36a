package com;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
  /**
   * Codes above LAST_CALL_TRANSACTION go to Binder's own handling. Other codes must carry this
   * interface's token, then return false so the subclass dispatches.
   */
  protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException {
    if (code > LAST_CALL_TRANSACTION) {
      return super.onTransact(code, data, reply, flags);
    }
    data.enforceInterface(getInterfaceDescriptor());
    return false;
  }

  @Override
  public IBinder asBinder() {
    return this;
  }
}
