/*
 * Checks under Robolectric that a list of strings stored with SPUtils.setSPCollection under a key
 * comes back equal and in order from getSPCollection, and that reading a key that was never
 * written returns null.
 */
package com.galnotro.emojilib.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    @Test
    public void aStoredCollectionIsReadBackAndAMissingOneIsNull() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.setSPCollection(context, new ArrayList<>(Arrays.asList("[微笑]", "[大哭]")), "recent");
        assertEquals(Arrays.asList("[微笑]", "[大哭]"), SPUtils.getSPCollection(context, "recent"));
        assertNull(SPUtils.getSPCollection(context, "none"));
    }
}
