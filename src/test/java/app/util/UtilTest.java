package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.prefs.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void prefsStoreKeepsStrings() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsStore store = new PrefsStore("test_file", context);
        store.putString("k", "v");
        assertEquals("v", new PrefsStore("test_file", context).getString("k", "none"));
        assertEquals("none", store.getString("missing", "none"));
    }
}
