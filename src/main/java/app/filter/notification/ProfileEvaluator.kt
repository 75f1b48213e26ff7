/*
 * Interpolates between two filter profiles for an animator: the color is blended per ARGB channel,
 * while intensity and dim level move linearly. Every other field is taken from the end profile.
 */
package app.filter.notification

import android.animation.ArgbEvaluator
import android.animation.IntEvaluator
import android.animation.TypeEvaluator
import com.ralrovo.bluelightfilter.model.Profile

class ProfileEvaluator : TypeEvaluator<Profile> {

    private val intEvaluator = IntEvaluator()
    private val argbEvaluator = ArgbEvaluator()

    override fun evaluate(
        fraction: Float,
        startValue: Profile,
        endValue: Profile
    ): Profile {
        val color = argbEvaluator.evaluate(
            fraction,
            startValue.color,
            endValue.color
        ) as Int
        // Example: at fraction 0.25, an intensity going from 20 to 60 gives 20 + 0.25 × 40 = 30.
        val intensity = intEvaluator.evaluate(
            fraction,
            startValue.intensity,
            endValue.intensity
        )
        val dimLevel = intEvaluator.evaluate(
            fraction,
            startValue.dimLevel,
            endValue.dimLevel
        )
        // Copying from the end profile means any field not interpolated here jumps to its final
        // value from the first frame.
        return endValue.copy(color = color, intensity = intensity, dimLevel = dimLevel )
    }
}
