package app.model

import java.io.Serializable

/**
 * Serializable so instances can go into a Bundle or Intent extra. equals() includes isSelected, so
 * a selected and an unselected copy are unequal.
 */
data class ColorProfle(val colorIcon: Int, val colorText: String, val colorSubText:String, var isSelected: Boolean) :
    Serializable
