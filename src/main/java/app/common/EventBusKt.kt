package app.common

import java.util.logging.Level
import kotlin.reflect.KClass
import m.a.a.c_2
import org.greenrobot.eventbus.EventBusException

/**
 * The first read skips the lock once an instance is stored in c_2.q.
 */
fun eventBus(): c_2 {
    val current = c_2.q
    if (current != null) {
        return current
    }
    return synchronized(c_2::class.java) {
        var instance = c_2.q
        // Checked again under the lock, so two racing first callers don't each create and store
        // one.
        if (instance == null) {
            instance = c_2()
            c_2.q = instance
        }
        instance
    }
}

fun <T : Event> getStickyEvent(eventClass: KClass<T>): T? {
    val bus = eventBus()
    val eventType = eventClass.java
    // Keyed by exact runtime class, so a subclass event isn't found under its parent; returns null
    // when absent.
    synchronized(bus.c) { return eventType.cast(bus.c[eventType]) }
}

fun postSticky(event: Event) {
    val bus = eventBus()
    // Stored before delivery, so a subscriber reacting to it already sees it; a later event of the
    // same class replaces it.
    synchronized(bus.c) { bus.c.put(event.javaClass, event) }
    bus.e(event)
}

fun register(subscriber: Any) {
    val bus = eventBus()
    val subscriberClass = subscriber.javaClass
    val finder = bus.i
    var methods: List<m.a.a.n>? = m.a.a.o.a_4[subscriberClass]
    if (methods == null) {
        // Collect the subscriber methods of the class and its superclasses, then cache them
        val findState = finder.c()
        findState.e = subscriberClass
        findState.f = false
        findState.g = null
        while (findState.e != null) {
            val currentInfo = findState.g
            var superInfo: m.a.a.r.a? = null
            if (currentInfo != null && currentInfo.b() != null) {
                val superclassInfo = currentInfo.b()
                if (findState.e == superclassInfo.c()) {
                    superInfo = superclassInfo
                }
            }
            findState.g = superInfo
            if (superInfo != null) {
                for (subscriberMethod in superInfo.a()) {
                    if (findState.a(subscriberMethod.a, subscriberMethod.c)) {
                        findState.a.add(subscriberMethod)
                    }
                }
            } else {
                finder.a(findState)
            }
            findState.c()
        }
        val found: List<m.a.a.n> = finder.b(findState)
        // The empty result is not cached, so every failing register call rescans the class.
        if (found.isEmpty()) {
            throw EventBusException("Subscriber " + subscriberClass
                    + " and its super classes have no public methods with the @Subscribe annotation")
        }
        m.a.a.o.a_4[subscriberClass] = found
        methods = found
    }

    // Same lock as unregister, so a subscriber is never half added while being removed.
    synchronized(bus) {
        for (method in methods) {
            bus.i(subscriber, method)
        }
    }
}

fun unregister(subscriber: Any) {
    val bus = eventBus()
    synchronized(bus) {
        val subscribed = bus.b[subscriber]
        if (subscribed != null) {
            for (eventType in subscribed) {
                val subMethods = bus.a_4[eventType]
                if (subMethods != null) {
                    var i = 0
                    var size = subMethods.size
                    while (i < size) {
                        val sub = subMethods[i]
                        // Matched by identity, so an equal but distinct object is not removed.
                        if (sub.a === subscriber) {
                            sub.c = false
                            subMethods.removeAt(i)
                            // Step back after removeAt because the next element shifts into slot
                            // i; removing index 1 of [A, B, C] moves C to index 1.
                            i--
                            size--
                        }
                        i++
                    }
                }
            }
            bus.b.remove(subscriber)
        } else {
            // Unregistering twice only logs a warning; it never throws.
            bus.p.a(Level.WARNING, "Subscriber to unregister was not registered before: " + subscriber.javaClass)
        }
    }
}

/**
 * All bus helpers here accept only this type.
 */
interface Event
