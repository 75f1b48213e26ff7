package app.common

/**
 * Posted when the dashboard's view is created. Carries no data.
 */
class FilterScreenOpenedEvent : Event
