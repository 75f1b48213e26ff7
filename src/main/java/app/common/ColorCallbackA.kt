package app.common

/**
 * Carries no data; its class is what subscribers and sticky storage match.
 */
class ColorCallbackA : Event
