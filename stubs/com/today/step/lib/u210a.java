// Stand-in for today.step (the step-counter library, com.today.step.lib), which is not served:
// the step service's interface (its AIDL interface and Stub) under the names the program calls.
package com.today.step.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface u210a {

    /** Today's steps. */
    int ₪() throws RemoteException;

    /** The binder side; Ꮍ turns a bound service's binder into the interface (null for none). */
    abstract class u1751 extends Binder implements u210a {

        public static u210a Ꮍ(IBinder binder) {
            return binder instanceof u210a ? (u210a) binder : null;
        }
    }
}
