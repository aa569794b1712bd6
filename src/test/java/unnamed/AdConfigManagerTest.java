/*
 * Checks that the ad configuration singleton answers from its shipped defaults until values are
 * written to its preferences file, after which those stored values win.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {

    @Test
    public void storedSettingsWinOverTheShippedDefaults() {
        AdConfigManager config = AdConfigManager.getInstance();
        assertFalse(config.isAdEnabled("nt_home_live"));
        assertEquals("fallback", config.getAdUnitId("nt_home", "fallback"));
        // With nothing stored, a placement's priority is expected to equal the general priority.
        assertEquals(config.getAdPriority(), config.getAdPriority("p_nt_home"));

        // Writes straight to the preferences the manager reads, committing synchronously so the
        // next reads already see the stored flags and unit id.
        RuntimeEnvironment.getApplication().getSharedPreferences(AdConfigManager.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("nt_home_live", true).putBoolean("appkit_disabled", true)
                .putString("nt_home", "unit").commit();
        assertTrue(config.isAdEnabled("nt_home_live"));
        // With appkit_disabled also stored, the enabled placement is expected on AdMob and off
        // Smax.
        assertTrue(config.isAdMobEnabled("nt_home_live"));
        assertFalse(config.isSmaxEnabled("nt_home_live"));
        assertEquals("unit", config.getAdUnitId("nt_home", "fallback"));
    }
}
