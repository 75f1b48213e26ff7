package app.common

/**
 * Marker event with no data. Subscribers react to its type alone.
 */
class ColorChangedEvent : Event
