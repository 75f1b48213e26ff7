package app.model

import android.graphics.Color
import app.common.Event
import kotlin.math.ln
import kotlin.math.pow
import org.json.JSONObject

/**
 * Filter settings: color picks a colour temperature, intensity and dimLevel are percentages
 * (dimLevel acts as brightness: 100 adds no darkening), and lowerBrightness is carried through
 * equality and JSON. Also named app.countdown.FilterProfile and com.ralrovo.bluelightfilter.model.Profile.
 */
data class ColorFilterProfile(
  val color: Int,
  val intensity: Int,
  val dimLevel: Int,
  val lowerBrightness: Boolean
) : Event, Comparable<ColorFilterProfile> {
  companion object {
    private fun Int.toUnitFloat(): Float = this / 255f

    private fun Float.toChannel(): Int = (this * 255f).toInt()
  }

  /**
   * Same colour and brightness flag with no colour and no darkening, so it blends to a fully
   * transparent colour.
   */
  val off by lazy { copy(intensity = 0, dimLevel = 100) }

  val isDisabled: Boolean = intensity == 0 && dimLevel == 100

  /** The values the dashboard's two bars show: intensity and brightness (dimLevel). */
  val colorTemp get() = intensity
  val brightness get() = dimLevel

  /**
   * Orders profiles only by the alpha of the blended colour, so different colours with equal
   * strength compare as equal.
   */
  override fun compareTo(other: ColorFilterProfile): Int =
      Color.alpha(computeColor()).compareTo(Color.alpha(other.computeColor()))

  override fun equals(other: Any?): Boolean =
      this === other ||
      other is ColorFilterProfile &&
      (color == other.color &&
          intensity == other.intensity &&
          dimLevel == other.dimLevel &&
          lowerBrightness == other.lowerBrightness)

  override fun hashCode(): Int {
    var result = color
    result = 31 * result + intensity
    result = 31 * result + dimLevel
    result = 31 * result + if (lowerBrightness) 1 else 0
    return result
  }

  override fun toString(): String =
      JSONObject()
          .apply {
            put("color", color)
            put("intensity", intensity)
            // Written inverted, so dimLevel 20 is stored as 80.
            put("dim", 100 - dimLevel)
            put("lower-brightness", lowerBrightness)
          }
          .toString()

  fun computeColor(): Int {
    // Calculate RGB colour
    val temperature = (color * 30 + 500) / 100.0
    val baseRed = temperature.takeIf { it <= 66 }
        ?.let { 255.0 }
        ?: (329.698727446 * (temperature - 60).pow(-0.1332047592))
    val baseGreen = temperature.takeIf { it <= 66 }
        ?.let { 99.4708025861 * ln(it) - 161.1195681661 }
        ?: (288.1221695283 * (temperature - 60).pow(-0.0755148492))
    // Below 19 there is no blue; at color 0 the temperature is 5.0, so blue is 0.
    val baseBlue = temperature.takeIf { it >= 66 }
        ?.let { 255.0 }
        ?: temperature.takeIf { it < 19 }
            ?.let { 0.0 }
        ?: (138.5177312231 * ln(temperature - 10) - 305.0447927307)
    // Each channel is clamped to 0..255 before packing, because the curves can go outside it.
    val baseInt = Color.argb(
        255,
        baseRed.coerceIn(0.0, 255.0).toInt(),
        baseGreen.coerceIn(0.0, 255.0).toInt(),
        baseBlue.coerceIn(0.0, 255.0).toInt()
    )

    // Dim layer is black with alpha (100 - dimLevel)% of 255; dimLevel 0 gives alpha 255.
    val offInt = Color.argb(
        ((100 - dimLevel) / 100f).toChannel(), 0,
        0,
        0
    )
    val filterInt = Color.argb(
        (intensity / 100f).toChannel(), Color.red(baseInt),
        Color.green(baseInt),
        Color.blue(baseInt)
    )

    // Blend the colour layer over the dim layer
    val destAlpha = Color.alpha(offInt).toUnitFloat()
    val srcAlpha = Color.alpha(filterInt).toUnitFloat()
    // Both layer weights are capped at 0.75 and the combined alpha at 0.9, so the overlay never
    // fully hides the screen.
    val srcWeight = srcAlpha * 0.75f
    // With intensity 0 and dim 100 both weights are 0, alpha is 0 and the channel divisions below
    // give NaN.
    val alpha = srcWeight + destAlpha * (0.9f - srcWeight)
    val destWeight = destAlpha * 0.75f
    val red = (Color.red(filterInt).toUnitFloat() * srcWeight * (1 - destWeight) +
        Color.red(offInt).toUnitFloat() * destWeight) / alpha

    val green = (Color.green(filterInt).toUnitFloat() * srcWeight * (1 - destWeight) +
        Color.green(offInt).toUnitFloat() * destWeight) / alpha

    val blue = (Color.blue(filterInt).toUnitFloat() * srcWeight * (1 - destWeight) +
        Color.blue(offInt).toUnitFloat() * destWeight) / alpha

    // Float channels are truncated, not rounded: alpha 0.9 gives 229.
    return Color.argb(alpha.toChannel(),
        red.toChannel(),
        green.toChannel(),blue.toChannel())

  }
}
