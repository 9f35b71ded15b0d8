/*
 * Binder endpoint that lets a caller deliver a result to a local ResultReceiver. onTransact
 * answers descriptor queries and checks the interface token on call transactions. The first call
 * code goes to transaction_send, which unpacks the arguments and calls receiver.c; all other codes
 * fall through to Binder.
 */
package app.result;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.ResultReceiver;

public final class ResultReceiverStub extends Binder implements ResultReceiverInterface {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    public final ResultReceiver receiver;

    public ResultReceiverStub(ResultReceiver receiver) {
        this.receiver = receiver;
        // Registering under DESCRIPTOR makes queryLocalInterface with that descriptor return this
        // object.
        attachInterface(this, ResultReceiverInterface.DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        final String descriptor = ResultReceiverInterface.DESCRIPTOR;
        // Call codes must start with the interface token, or enforceInterface throws.
        // INTERFACE_TRANSACTION lies outside that range and skips the check.
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            data.enforceInterface(descriptor);
        }
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(descriptor);
            return true;
        }
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        return transaction_send(data);
    }

    // Reads the result code and an optional bundle, then hands them to the receiver
    private boolean transaction_send(Parcel data) {
        int resultCode = data.readInt();
        // The sender writes an int flag before the bundle: nonzero means a bundle follows, and
        // zero passes null on.
        Bundle destData = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        receiver.c(resultCode, destData);
        return true;
    }
}
