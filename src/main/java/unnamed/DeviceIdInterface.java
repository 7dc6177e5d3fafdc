/*
 * Binder interface for a remote device-id service with two calls: fetch the id string and ask
 * whether the service supports it. Stub.asInterface turns an IBinder into this interface. It
 * returns the in-process object when the binder is local and otherwise wraps the binder in Proxy.
 * Proxy marshals each call into Parcels and sends it with a transaction code, so the proxy and the
 * service must agree on the descriptor string and on codes 1 and 3.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface DeviceIdInterface extends IInterface {
    public abstract String getDeviceId() throws RemoteException;

    public abstract boolean isSupported() throws RemoteException;

    public static abstract class Stub extends Binder implements DeviceIdInterface {
        public static DeviceIdInterface asInterface(IBinder paramIBinder) {
            // A null binder gives null rather than a proxy.
            if (paramIBinder == null)
                return null;
            IInterface iInterface = paramIBinder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
            // queryLocalInterface is non-null only for a binder in this process, so that object is
            // used directly with no Parcel round trip.
            if ((iInterface != null) && (iInterface instanceof DeviceIdInterface))
                return (DeviceIdInterface) iInterface;
            return new Proxy(paramIBinder);
        }

        public static class Proxy implements DeviceIdInterface {
            public IBinder remote;

            public Proxy(IBinder paramIBinder) {
                this.remote = paramIBinder;
            }

            public String getDeviceId() throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    // The interface token must be written first, because the receiving side checks
                    // it against its descriptor before reading anything else.
                    localParcel1.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // Code 1 selects the id call. Flag 0 makes it a two-way call that blocks until
                    // the reply arrives.
                    this.remote.transact(1, localParcel1, localParcel2, 0);
                    // Any exception the remote side wrote into the reply is rethrown here, before
                    // the result is read.
                    localParcel2.readException();
                    String str = localParcel2.readString();
                    return str;
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public boolean isSupported() throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    this.remote.transact(3, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    int i = localParcel2.readInt();
                    // The reply is an int, and any non-zero value counts as supported.
                    return i != 0;
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }
        }
    }
}
