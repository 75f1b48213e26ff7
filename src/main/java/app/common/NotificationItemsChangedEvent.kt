package app.common

/**
 * Posted when the notification items change; FilterService rebuilds its notification.
 */
class NotificationItemsChangedEvent : Event
