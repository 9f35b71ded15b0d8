/*
 * Client side of a one-transaction binder protocol. invoke packs the service name, implementation
 * name, method name, return type name and argument array, then sends transaction 1 to the remote
 * binder, whose reply ServiceProxyBinder.onTransact writes. A leading status int marks success or
 * failure; on success an optional tag says whether a Parcelable or a Serializable value follows.
 * Failures are logged and yield a null result.
 */
package com.lorvodex.service.plugin.remote.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorvodex.component.common.ComponentLog;
import com.lorvodex.component.common.ComponentLogTag;
import com.lorvodex.service.plugin.remote.ServiceFailedException;
import com.lorvodex.utils.annotation.TryCatchReviewed;

import java.lang.reflect.Method;

public class ServiceControl {
    private static final String TAG = ServiceControl.class.getName();
    private final IBinder mRemote;

    public ServiceControl(IBinder remote) {
        this.mRemote = remote;
    }

    @TryCatchReviewed
    public Object invoke(String serviceName, String implName, Method method, Object[] args) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        Object result = null;
        try {
            try {
                // The receiver calls enforceInterface with this descriptor before reading, and
                // then reads the fields in exactly this order, so both sides must change together.
                data.writeInterfaceToken(ServiceProxyBinder.DESCRIPTOR);
                data.writeString(serviceName);
                data.writeString(implName);
                data.writeString(method.getName());
                data.writeString(method.getReturnType().getName());
                data.writeArray(args);
                try {
                    this.mRemote.transact(1, data, reply, 0);
                    int code = reply.readInt();
                    // Status 1 means the remote side hit a reflection error, 0 means success, and
                    // any other value is rejected.
                    if (code != 1) {
                        if (code == 0) {
                            // A null or untagged result writes no tag, so this reads past the
                            // data, gets 0, matches neither branch and leaves result null.
                            int dataType = reply.readInt();
                            if (dataType == 2) {
                                result = reply.readParcelable(getClass().getClassLoader());
                            } else if (dataType == 3) {
                                result = reply.readSerializable();
                            }
                        } else {
                            throw new ServiceFailedException(new RuntimeException("不认识的Code==" + code));
                        }
                    } else {
                        throw new ServiceFailedException(new RemoteException("调用远程服务失败"));
                    }
                } catch (RemoteException e) {
                    throw new ServiceFailedException(e);
                }
            } catch (ServiceFailedException e) {
                // Only ServiceFailedException is caught here; an argument that writeArray cannot
                // marshal still throws out of invoke.
                ComponentLog.log(ComponentLogTag.LogLevel.ERROR, TAG, "remote service invoke error", e);
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
