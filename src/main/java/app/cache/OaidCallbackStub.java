/*
 * Receives results from a remote OAID service over Binder and writes them into the info object
 * shared through an OaidServiceConnection. onTransact unpacks each incoming call and passes code 2
 * to handleResult. Depending on kind, handleResult stores either the OAID string or the limit
 * flag, then releases the connection's latch so a waiting thread can continue.
 */
package app.cache;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import oaid.OaidCallbackInterface;

public final class OaidCallbackStub extends Binder implements OaidCallbackInterface {
    /**
     * Chooses the result handled: 0 stores the oa_id_flag string in info.oaid, and any other value
     * stores the oa_id_limit_state boolean in info.limited.
     */
    public final int kind;

    public final OaidServiceConnection holder;


    public OaidCallbackStub(OaidServiceConnection holder, int kind) {
        this.kind = kind;
        this.holder = holder;
        // Registers this object under the callback descriptor, so an in-process
        // queryLocalInterface with that descriptor returns it directly.
        attachInterface(this, "com.hihonor.cloudservice.oaid.IOAIDCallBack");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final void handleResult(int retCode, Bundle retInfo) {
        switch (kind) {
            case 0:
                Log.e("AdvertisingIdPlatform", "OAIDCallBack handleResult retCode=" + retCode + " retInfo=" + retInfo);
                if (retCode != 0 || retInfo == null) {
                    Log.e("AdvertisingIdPlatform", "OAIDCallBack handleResult error retCode=$ " + retCode);
                } else {
                    OaidServiceConnection oaidServiceConnection = holder;
                    if (oaidServiceConnection.info != null) {
                        String string = retInfo.getString("oa_id_flag");
                        oaidServiceConnection.info.oaid = string;
                    }
                }
                // Counted down whether or not a value was stored, so a waiter is released even on
                // a non-zero retCode, a missing bundle or a null info.
                this.holder.latch.countDown();

                break;
            default:
                Log.e("AdvertisingIdPlatform", "OAIDCallBack handleResult retCode=" + retCode + " retInfo= " + retInfo);
                if (retCode != 0 || retInfo == null) {
                    Log.e("AdvertisingIdPlatform", "OAIDLimitCallback handleResult error retCode= " + retCode);
                } else {
                    OaidServiceConnection oaidServiceConnection2 = holder;
                    if (oaidServiceConnection2.info != null) {
                        boolean z3 = retInfo.getBoolean("oa_id_limit_state");
                        oaidServiceConnection2.info.limited = z3;
                    }
                }
                this.holder.latch.countDown();

                break;
        }
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String str = "com.hihonor.cloudservice.oaid.IOAIDCallBack";
        Bundle bundle = null;
        if (code != 1) {
            if (code == 2) {
                data.enforceInterface(str);
                // For code 2 the parcel holds the return code, then an int flag that is non-zero
                // only when a Bundle follows; a zero flag makes handleResult log an error.
                int readInt = data.readInt();
                if (data.readInt() != 0) {
                    bundle = (Bundle) Bundle.CREATOR.createFromParcel(data);
                }
                this.handleResult(readInt, bundle);
            } else if (code != 1598968902) {

                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(str);
                return true;
            }
        } else {
            // Code 1 is accepted and its arguments are read in order, but the values are discarded
            // and only the no-exception marker is replied.
            data.enforceInterface(str);
            data.readInt();
            data.readLong();
            data.readInt();
            data.readFloat();
            data.readDouble();
            data.readString();
        }
        reply.writeNoException();
        return true;
    }
}
