/*
 * Service side of a Binder interface. onTransact filters and checks incoming calls, then passes
 * them to handleTransaction, which subclasses override.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BaseStub extends Binder implements IInterface {
    protected BaseStub(String descriptor) {
        // Registers this object under the descriptor, so queryLocalInterface with that descriptor
        // returns this object in-process.
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Returning false marks the code as not handled.
        return false;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions, which Binder handles first.
        // One that Binder leaves unhandled still falls through to handleTransaction.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            final boolean handled = super.onTransact(code, data, reply, flags);
            if (handled) {
                return true;
            }
        } else {
            // Throws SecurityException when the caller's interface token does not match the
            // descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }

        return handleTransaction(code, data, reply, flags);
    }
}
