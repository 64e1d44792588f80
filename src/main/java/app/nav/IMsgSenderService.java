/*
 * The Java interface that aidl makes from:
 *   interface IMsgSenderService { int sendMessage(in Bundle data); }
 */
package app.nav;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Sends a bundle (type, message, or exit) from the Unity screens to UnityAliveService. */
public interface IMsgSenderService extends IInterface {

    /**
     * Returns the int the receiving side produced for the bundle.
     */
    int sendMessage(Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements IMsgSenderService {
        /**
         * Both ends must use this same token; writeInterfaceToken in the Proxy and
         * enforceInterface in onTransact check it.
         */
        private static final String DESCRIPTOR = "app.nav.IMsgSenderService";
        /**
         * This is the only method's transaction code, and the Proxy and onTransact must agree on
         * it.
         */
        static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Attaching here lets queryLocalInterface return this object to callers in the same
            // process.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local Stub when the binder is in this process, else a Proxy that parcels the call. */
        public static IMsgSenderService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMsgSenderService) {
                return (IMsgSenderService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's descriptor query.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_sendMessage) {
                data.enforceInterface(DESCRIPTOR);
                // A leading int flags whether a bundle follows (0 means null), mirroring how the
                // Proxy writes it.
                Bundle arg = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                int result = sendMessage(arg);
                // The no-exception marker must come before the result, because the Proxy's
                // readException reads it first and would rethrow a remote exception instead.
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMsgSenderService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int sendMessage(Bundle data) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // throws.
                Parcel in = Parcel.obtain();
                Parcel out = Parcel.obtain();
                try {
                    in.writeInterfaceToken(DESCRIPTOR);
                    if (data != null) {
                        in.writeInt(1);
                        data.writeToParcel(in, 0);
                    } else {
                        in.writeInt(0);
                    }
                    // Flags 0 make this a blocking call that waits for the reply.
                    remote.transact(TRANSACTION_sendMessage, in, out, 0);
                    out.readException();
                    return out.readInt();
                } finally {
                    out.recycle();
                    in.recycle();
                }
            }
        }
    }
}
