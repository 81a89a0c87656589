// Stand-in for Google Maps' RuntimeRemoteException (minified name).
package c.d.b.b.j.f;

import android.os.RemoteException;

public class e_2 extends RuntimeException {
    public e_2(RemoteException cause) {
        super(cause);
    }
}
