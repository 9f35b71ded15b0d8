/*
 * Receiving end of the router-invoke protocol: subclasses implement router, and onTransact unpacks
 * the Parcelable sent by RouterControl.routerInOtherProcess, passes it on and replies with
 * TRANSACTION_CODE_NO_EXCEPTION.
 */
package com.lorvodex.service.plugin.remote.router;

import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class RouterProxyBinder extends Binder {

    static final String DESCRIPTOR = "com.lorvodex.service.plugin.remote.router.RouterProxyBinder";

    public RouterProxyBinder() {
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // With no reply parcel to write the status into, the call goes to Binder's default
        // handling instead.
        if (reply == null) {
            return super.onTransact(code, data, reply, flags);
        }
        switch (code) {
            case RouterConstant.TRANSACTION_router_invoke: {

                data.enforceInterface(DESCRIPTOR);
                Parcelable _arg0;

                // Reads with this class's class loader, so the Parcelable's class must be loadable
                // from it.
                _arg0 = data.readParcelable(getClass().getClassLoader());
                router(_arg0);
                reply.writeInt(RouterConstant.TRANSACTION_CODE_NO_EXCEPTION);
                return true;
            }
            case INTERFACE_TRANSACTION: {//1598968902
                reply.writeString(DESCRIPTOR);
                return true;
            }
            default: {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }

    public abstract void router(Parcelable request);
}
