package app.common

/**
 * Posted when the schedule (on/off, times or days) changes; the settings screen turns the filter on
 * or off to match. Carries no data.
 */
class ScheduleChangedEvent : Event
