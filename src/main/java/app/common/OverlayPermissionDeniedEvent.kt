package app.common

/**
 * Posted by FilterService when it cannot draw over other apps. Carries no data.
 */
class OverlayPermissionDeniedEvent : Event
