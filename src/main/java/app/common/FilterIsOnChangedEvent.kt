package app.common

/**
 * Posted when the filter-on state changes (ColorPreset's FILTER_IS_ON handler); the dashboard re-reads it.
 */
class FilterIsOnChangedEvent : Event
