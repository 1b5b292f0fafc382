// Stand-in for the MoPub SDK (com.mopub.common.MoPubBrowser): the SDK's in-app browser activity, present under
// its name so that the manifest entry the mediation SDK checks for names a real class. It shows nothing.
package com.mopub.common;

import android.app.Activity;

public class MoPubBrowser extends Activity {
}
