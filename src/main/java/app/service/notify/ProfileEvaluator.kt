/*
 * Interpolates between two ColorFilterProfile values so that a property animator can animate a
 * filter change.
 */
package app.service.notify

import android.animation.ArgbEvaluator
import android.animation.IntEvaluator
import android.animation.TypeEvaluator
import app.model.ColorFilterProfile

class ProfileEvaluator : TypeEvaluator<ColorFilterProfile> {
    private val intEval = IntEvaluator()
    private val argbEvaluator = ArgbEvaluator()

    /**
     * Starts from a copy of end, so fields that are not animated take the end values. Color blends
     * per ARGB channel, and intensity and dimLevel change linearly: intensity 20 to 60 at fraction
     * 0.25 gives 20 + 0.25 × 40 = 30.
     */
    override fun evaluate(fraction: Float, start: ColorFilterProfile, end: ColorFilterProfile) =
            end.copy(
                    color = argbEvaluator.evaluate(fraction, start.color, end.color) as Int,
                    intensity = intEval.evaluate(fraction, start.intensity, end.intensity),
                    dimLevel = intEval.evaluate(fraction, start.dimLevel, end.dimLevel)
            )
}
