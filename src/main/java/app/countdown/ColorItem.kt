package app.countdown

import java.io.Serializable

/**
 * Serializable so instances can go into a Bundle or Intent extra. equals() includes isSelected, so
 * a selected and an unselected copy are unequal.
 */
data class ColorItem(val iconRes: Int, val title: String, val subtitle:String, var isSelected: Boolean) :
    Serializable
