// Stand-in for AndEngine's debug log (org.andengine.util.debug); writes to android.util.Log.
package org.andengine.util.debug;

import android.util.Log;

public class Debug {
	public static void e(final Throwable pThrowable) {
		Log.e("AndEngine", "", pThrowable);
	}
}
