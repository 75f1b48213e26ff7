package app.model

import java.io.Serializable

/**
 * Serializable for Bundle or Intent extras. equals() compares all three fields.
 */
data class NotificationProfle(
    val notificationIcon: Int,
    val notificationText: String,
    val colorFilterNoti: String,
) : Serializable
