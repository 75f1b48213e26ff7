package app.model

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** computeColor(): the overlay colour from temperature level, intensity and dim (100 = no darkening). */
@RunWith(RobolectricTestRunner::class)
class ColorFilterProfileTest {

    @Test
    fun offIsFullyTransparent() {
        val profile = ColorFilterProfile(73, 60, 70, false)
        assertFalse(profile.isDisabled)
        assertTrue(profile.off.isDisabled)
        assertEquals(Color.TRANSPARENT, profile.off.computeColor())
    }

    @Test
    fun intensityTintsDimDarkensAndTheTotalIsCapped() {
        // Fire (level 23, 1200 K) at full intensity, no darkening: the warm colour at 75 %.
        val tint = ColorFilterProfile(23, 100, 100, false).computeColor()
        assertEquals(191, Color.alpha(tint))
        assertEquals(255, Color.red(tint))
        assertEquals(0, Color.blue(tint))
        // Full darkening, no colour: 90 % black.
        assertEquals(Color.argb(229, 0, 0, 0), ColorFilterProfile(23, 0, 0, false).computeColor())
        // Both at most: still capped at 90 %, the colour darkened.
        val both = ColorFilterProfile(23, 100, 0, false).computeColor()
        assertEquals(229, Color.alpha(both))
        assertTrue(Color.red(both) < 255)
        // Daylight (level 200, 6500 K) carries blue, fire none.
        assertTrue(Color.blue(ColorFilterProfile(200, 100, 100, false).computeColor()) > 200)
    }
}
