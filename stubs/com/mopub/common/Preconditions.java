// Stand-in for the MoPub SDK (com.mopub.common.Preconditions): argument checks that log instead of throwing.
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

public class Preconditions {

    public static class NoThrow {
        /** True when the object is there; otherwise logs the message and answers false. */
        public static boolean checkNotNull(Object object, String errorMessage) {
            // Never throws here; the SDK's NoThrow throws in strict mode.
            if (object == null) {
                MoPubLog.i(errorMessage);
                return false;
            }
            return true;
        }
    }
}
