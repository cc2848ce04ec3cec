// Stand-in for Fabric (io.fabric.sdk.android.Fabric; not served): with (a) starts the given kits,
// crash reporting that has no host here, so it does nothing.
package a.a.a.a;

import android.content.Context;

public final class c {
    private c() {
    }

    /**
     * Takes any objects and returns nothing, while Fabric.with takes Kit instances and returns the
     * Fabric instance.
     */
    public static void a(Context context, Object... kits) {
    }
}
