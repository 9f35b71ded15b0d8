/*
 * Receiving end of the router callback protocol: subclasses implement routerCallback, and
 * onTransact unpacks the Parcelable that RouterControl.routerCallback sends and replies with a
 * success code.
 */
package com.lorvodex.service.plugin.remote.router;

import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class  RouterCallbackBinder extends Binder {

    static final String DESCRIPTOR = "com.lorvodex.service.plugin.remote.router.RouterCallbackBinder";



    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // With no reply parcel to write the status into, as in a one-way call, the call goes to
        // Binder's default handling.
        if (reply == null) {
            return super.onTransact(code, data, reply, flags);
        }

        switch (code) {
            case INTERFACE_TRANSACTION: {//1598968902
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case RouterConstant.TRANSACTION_router_callback: {

                // Throws SecurityException unless the caller first wrote this DESCRIPTOR, as
                // RouterControl.routerCallback does.
                data.enforceInterface(DESCRIPTOR);
                Parcelable _arg0;

                _arg0 = data.readParcelable(getClass().getClassLoader());
                routerCallback(_arg0);
                reply.writeInt(RouterConstant.TRANSACTION_CODE_NO_EXCEPTION);
                return true;
            }
            default: {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }


    public abstract void routerCallback(Parcelable request);
}
