// Stand-in for a Play-services internal (not served): the object-wrapper interface a map view
// delegate hands back, and its binder conversion.
package com.google.android.gms.b;

import android.os.IBinder;
import android.os.IInterface;

public interface b_2 extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    abstract class a_2 extends com.google.android.gms.d.f.b_2 implements b_2 {
        protected a_2() {
            super(DESCRIPTOR);
        }

        public static b_2 a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof b_2) {
                return (b_2) local;
            }
            return () -> binder;
        }
    }
}
