/*
 * Binder interface for reading an ID string from a remote service. Stub.asInterface turns an
 * IBinder into an OpenIdService: it returns the in-process object when one exists, and otherwise a
 * Proxy that marshals each getOpenIdValue call into a Parcel transaction.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 *  用于OPPO系统获取设备唯一标志
 * */
public interface OpenIdService extends IInterface {

    abstract class Stub extends Binder implements OpenIdService {

        static class Proxy implements OpenIdService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            public String getOpenIdValue(String pkgName, String key, String id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = "";
                try {
                    data.writeInterfaceToken(Descriptor);
                    data.writeString(pkgName);
                    data.writeString(key);
                    data.writeString(id);
                    // Transaction code 1 must match what the remote side dispatches on; flags 0
                    // make the call block until the reply arrives.
                    remote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side wrote before the result string is
                    // read.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

        public static OpenIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This is non-null only when the binder lives in this process under the same
            // descriptor.
            IInterface iface = obj.queryLocalInterface(Descriptor);
            if (iface != null && iface instanceof OpenIdService) {
                return (OpenIdService) iface;
            }
            return new Proxy(obj);
        }
    }

    String getOpenIdValue(String pkgName, String key, String id) throws RemoteException;

    static final String Descriptor = "com.heytap.openid.IOpenID";
}
