/*
 * Server side of the advertising-id binder interface. A subclass supplies the four methods.
 * onTransact reads each call's arguments from the request parcel, invokes the matching method, and
 * writes a no-exception marker followed by any result. asInterface gives callers either the
 * in-process object or a proxy around a remote binder.
 */
package com;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AdIdServiceStub
        extends BinderStub
        implements AdIdService {
  public AdIdServiceStub() {
    // The descriptor that dispatchTransact checks and asInterface queries.
    attachInterface(this, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
  }

  public static AdIdService asInterface(IBinder binder) {
    if (binder == null)
      return null;
    // A binder in the same process returns the stub itself, so its calls skip parceling. A remote
    // binder returns null here and gets wrapped in AdIdServiceProxy.
    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    if (localInterface instanceof AdIdService) {
      return (AdIdService) localInterface;
    }
    return new AdIdServiceProxy(binder);
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException {
    // The token check and system codes are handled first. A true result means Binder already
    // handled the call.
    if (dispatchTransact(code, data, reply, flags)) {
      return true;
    }
    String result;
    switch (code) {
      case 1:
        result = getAdvertisingId();
        break;
      case 2: {
        boolean limited = setLimitAdTracking(BooleanParcelUtils.readBoolean(data));
        reply.writeNoException();
        BooleanParcelUtils.writeBoolean(reply, limited);
        return true;
      }
      case 3:
        result = getAdvertisingIdFor(data.readString());
        break;
      case 4:
        setOptOut(data.readString(), BooleanParcelUtils.readBoolean(data));
        reply.writeNoException();
        return true;
      // Unknown codes return false, so the transaction is reported as unhandled.
      default:
        return false;
    }
    reply.writeNoException();
    reply.writeString(result);
    return true;
  }
}
