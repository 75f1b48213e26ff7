package app.countdown

import java.io.Serializable

/**
 * Serializable for Bundle or Intent extras. equals() compares all three fields.
 */
data class NotificationItem(
    val icon: Int,
    val label: String,
    val action: String,
) : Serializable
