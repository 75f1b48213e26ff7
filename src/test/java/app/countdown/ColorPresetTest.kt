package app.countdown

import app.common.FilterUtils
import app.model.ColorFilterProfile
import com.ralrovo.bluelightfilter.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings the overlay is drawn from: preset index, intensity and dim, and how a change reaches the filter. */
@RunWith(RobolectricTestRunner::class)
class ColorPresetTest {
    private fun key(id: Int) = FilterUtils.getResourceString(id)

    @Before
    fun setUp() = EventBus.getDefault().removeAllStickyEvents() // Robolectric keeps statics between tests

    @Test
    fun theStoredPresetIntensityAndDimMakeTheProfile() {
        // Nothing stored: daylight (6500 K, level 200), intensity 20, dim 50, as the dashboard shows.
        assertEquals(ColorFilterProfile(200, 20, 50, false), FilterUtils.loadSettings())
        FilterUtils.putIntPref(key(R.string.pref_key_color), 7) // fire, 1200 K
        FilterUtils.putIntPref(key(R.string.pref_key_intensity), 40)
        FilterUtils.putIntPref(key(R.string.pref_key_dim), 30)
        assertEquals(ColorFilterProfile(23, 40, 30, false), FilterUtils.loadSettings())
    }

    @Test
    fun aChangedValueIsPostedForTheFilterAndStored() {
        FilterUtils.putIntPref(key(R.string.pref_key_color), 7)
        ColorPreset.intensity = 65
        ColorPreset.dim = 35
        ColorPreset.temperatureLevel = 96 // halogen, 3400 K
        assertEquals(ColorFilterProfile(96, 65, 35, false), EventBus.getDefault().getStickyEvent(ColorFilterProfile::class.java))
        assertEquals(ColorFilterProfile(96, 65, 35, false), FilterUtils.loadSettings())
        assertEquals(65, FilterUtils.getIntPref(key(R.string.pref_key_intensity), 20))
        assertEquals(35, FilterUtils.getIntPref(key(R.string.pref_key_dim), 50))
        // pref_key_color keeps the preset index the dashboard and the notification read.
        assertEquals(7, FilterUtils.getIntPref(key(R.string.pref_key_color), 3))
    }
}
