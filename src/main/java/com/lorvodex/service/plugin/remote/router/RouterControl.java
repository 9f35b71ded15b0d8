/*
 * Client-side wrapper around a remote IBinder: each call sends one Parcelable and returns the int
 * status read from the reply. routerCallback targets a RouterCallbackBinder and
 * routerInOtherProcess a RouterProxyBinder, each marked by that binder's descriptor and
 * transaction code. Any Throwable is logged and turned into TRANSACTION_CODE_FAILED_EXCEPTION.
 */
package com.lorvodex.service.plugin.remote.router;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorvodex.component.common.ComponentLog;
import com.lorvodex.component.common.ComponentLogTag;
import com.lorvodex.utils.annotation.TryCatchReviewed;

public class RouterControl {

    private final IBinder mRemote;

    public RouterControl(IBinder remote) {
        mRemote = remote;
    }

    /**
     * 跨组执行动作
     */

    @TryCatchReviewed
    public int routerCallback(Parcelable request) {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result;
        try {
            // The token must match the receiver's DESCRIPTOR, or its enforceInterface rejects the
            // call.
            _data.writeInterfaceToken(RouterCallbackBinder.DESCRIPTOR);
            _data.writeParcelable(request, 0);
            mRemote.transact(RouterConstant.TRANSACTION_router_callback, _data, _reply, 0);
            _result = _reply.readInt();
            return _result;
        } catch (Throwable throwable) {
            ComponentLog.log(ComponentLogTag.LogLevel.ERROR, "ROUTER", "routerCallback error: " + throwable.getMessage(), throwable);
            return RouterConstant.TRANSACTION_CODE_FAILED_EXCEPTION;
        } finally {
            // Both parcels go back to the pool on every path, including the return inside try.
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * 其它进程执行路由动作
     */

    @TryCatchReviewed
    public int routerInOtherProcess(Parcelable request) {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        // Preset to the failure code, so the single return after finally reports failure if
        // transact or readInt throws.
        int _result = RouterConstant.TRANSACTION_CODE_FAILED_EXCEPTION;
        try {
            _data.writeInterfaceToken(RouterProxyBinder.DESCRIPTOR);
            _data.writeParcelable(request, 0);
            mRemote.transact(RouterConstant.TRANSACTION_router_invoke, _data, _reply, 0);
            _result = _reply.readInt();
        } catch (Throwable throwable) {
            ComponentLog.log(ComponentLogTag.LogLevel.ERROR, "ROUTER", "routerCallback error: " + throwable.getMessage(), throwable);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    public boolean isSuccess(int result) {
        // Only 0 counts as success; the binders here write 0 after handling a request.
        return (result == RouterConstant.TRANSACTION_CODE_NO_EXCEPTION);
    }
}
