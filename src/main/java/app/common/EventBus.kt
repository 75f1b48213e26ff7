package app.common

import kotlin.reflect.KClass
import org.greenrobot.eventbus.EventBus

/**
 * The app's one bus: greenrobot's default instance. The helpers below are thin wrappers over it.
 */
fun eventBus(): EventBus = EventBus.getDefault()

/**
 * Keyed by exact runtime class, so a subclass event isn't found under its parent; returns null
 * when absent.
 */
fun <T : Event> getStickyEvent(eventClass: KClass<T>): T? = eventBus().getStickyEvent(eventClass.java)

fun postSticky(event: Event) = eventBus().postSticky(event)

/**
 * Throws EventBusException if the subscriber has no @Subscribe method or is already registered.
 */
fun register(subscriber: Any) = eventBus().register(subscriber)

/**
 * Unregistering twice only logs a warning; it never throws.
 */
fun unregister(subscriber: Any) = eventBus().unregister(subscriber)

/**
 * All bus helpers here accept only this type.
 */
interface Event
