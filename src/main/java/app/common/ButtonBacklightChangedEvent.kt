package app.common

/**
 * Posted when the button backlight setting changes (ColorPreset's BUTTON_BACKLIGHT handler); the
 * overlay lays itself out again. Carries no data.
 */
class ButtonBacklightChangedEvent : Event
