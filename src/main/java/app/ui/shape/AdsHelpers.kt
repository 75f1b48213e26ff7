package app.ui.shape

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.common.FilterUtils
import app.common.Logger
import app.countdown.ColorPreset
import helpers.ViewUtil
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.Closeable
import java.util.Collections
import kotlin.collections.asList as stdAsList
import kotlin.reflect.KClass

/**
 * Returns the value of the Java system property with the specified [key],
 * or null if the property doesn't exist or is not accessible.
 */
fun getSystemProperty(key: String): String? = try {
    java.lang.System.getProperty(key)
} catch (_: SecurityException) {
    null
}

/**
 * Returns the value of the Java system property with the specified [key]
 * as a [Boolean], or default value if the property doesn't exist or is not accessible.
 */
fun getBooleanProperty(key: String, default: Boolean): Boolean =
    getSystemProperty(key)?.toBoolean() ?: default

/**
 * Returns a new read-only map containing only the first entry of the original [Map].
 */
fun <K, V> Map<out K, V>.firstEntryAsMap(): Map<K, V> {
    // An empty map throws NoSuchElementException here, and which entry is first depends on the
    // map's iteration order.
    val first = entries.iterator().next()
    return java.util.Collections.singletonMap(first.key, first.value)
}

fun View.setViewVisibility(state: Boolean) {
    // False uses INVISIBLE, which keeps the view's layout space, unlike GONE.
    visibility =
        if (state) View.VISIBLE else View.INVISIBLE
}

/**
 * Adds [exception] to the suppressed exceptions of [throwable] unless both are the same instance.
 */
fun addSuppressed(throwable: Throwable, exception: Throwable) {
    // Throwable.addSuppressed throws IllegalArgumentException on self-suppression, so the same
    // instance is skipped.
    if (throwable !== exception)
        throwable.addSuppressed(exception)
}

/** Returns a [List] that wraps the original array. */
fun <T> Array<out T>.asList(): List<T> {
    return this.stdAsList()
}

/**
 * Closes this resource if it is not null; an exception thrown while closing is added
 * to [cause] as suppressed when [cause] is not null.
 */
fun Closeable?.closeFinally(cause: Throwable?): Unit = when {
    // A null resource makes this a no-op.
    this == null -> Unit
    // With no pending cause, an exception from close propagates to the caller.
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            // With a pending cause, a close failure is attached to it instead of replacing it.
            addSuppressed(cause, closeException)
        }
}

/**
 * A plain Iterable's size is unknown without iterating it, so the caller's default serves as the
 * estimate.
 */
fun Iterable<*>.collectionSizeOrDefault(default: Int): Int = if (this is Collection<*>) this.size else default

fun <T : Comparable<T>> T?.compareNullable(other: T?): Int =
    when {
        // The identity check also treats two nulls as equal, and null sorts before any non-null
        // value.
        this === other -> 0
        this == null  -> -1
        other == null -> 1
        else -> this.compareTo(other)
    }

fun Throwable.createFailure(): Any {
    return Result.failure<Any?>(this)
}

/**
 * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
 * @return An int value, rounded, to represent px equivalent to dp depending on device density
 */
fun Context.dpToPx(dp: Int): Int {
    val displayMetrics = resources.displayMetrics
    // 160 dpi is the baseline density. For example, 10 dp at 480 dpi is 10 * 3 = 30 px.
    return Math.round(dp * (displayMetrics.densityDpi / 160f))
}

/**
 * Returns `true` if this string ends with the specified suffix.
 *
 * @param suffix the suffix to look for.
 * @param ignoreCase `true` to ignore character case when comparing strings. By default `false`.
 */
public fun String.endsWith(suffix: String, ignoreCase: Boolean = false): Boolean {
    if (!ignoreCase) return (this as java.lang.String).endsWith(suffix)
    // If the suffix is longer than this string, the offset is negative and the match returns
    // false.
    return regionMatches(this.length - suffix.length, suffix, 0, suffix.length, ignoreCase = true)
}

/**
 * Compares two characters for equality ignoring the case.
 *
 * @param ignoreCase the flag controlling the case sensitivity.
 * @param other To be compared character.
 */
public fun Char.equals(other: Char, ignoreCase: Boolean): Boolean {
    if (this == other) return true
    if (!ignoreCase) return false

    val thisUpper = this.uppercaseChar()
    val otherUpper = other.uppercaseChar()

    // Lowercase forms are also compared for characters whose uppercase forms differ but whose
    // lowercase forms match.
    return (thisUpper == otherUpper || thisUpper.lowercaseChar() == otherUpper.lowercaseChar())
}

public fun equalsNullable(self: String?, other: String?, ignoreCase: Boolean): Boolean =
    when {
        self == null  -> (other == null)
        else -> self.equals(other, ignoreCase)
    }

/**
 * In automatic mode the schedule check decides; otherwise the stored manual state does.
 */
fun Logger.isFilterDue() =
    if (ColorPreset.isAutomatic()) FilterUtils.isInSchedule(this)
    else ColorPreset.manualState

@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.getJavaObjectType() =
    when (java.name) {
        "int" -> Int::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "char" -> Char::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "double" -> Double::class.javaObjectType
        "short" -> Short::class.javaObjectType
        "boolean" -> Boolean::class.javaObjectType
        "void" -> Void::class.java
        else -> java
    } as Class<T>

/**
 * Comparisons are case-sensitive, so "post" returns false.
 */
fun String.hasRequestBody() =
    equals("POST") || equals("PATCH") || equals("PUT") || equals("DELETE") || equals("MOVE")

fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

/**
 * Returns a list containing only the specified object.
 */
public fun <T> T.singletonList(): List<T> {
    return Collections.singletonList(this)
}

fun logFirebaseEvent(context: Context, key: String?) {
    key?.run {
        // The event name is the key with a prefix, so "open" is logged as "AN_FIREBASE_open".
        val keyStr = "AN_FIREBASE_${this}"
        val bundle = ViewUtil.createBundle(this, this)
        FirebaseAnalytics.getInstance(context).logEvent(keyStr, bundle)
    }
}

fun logFragmentEvent(fragment: Fragment, key: String?) {
    // Nothing is logged while the fragment has no context.
    fragment.context?.let { logFirebaseEvent(it, key) }
}

fun Int.positiveMod(divisor: Int) = rem(divisor).let {
    // rem keeps the dividend's sign. For example, -7 with divisor 3 gives -1, then 2.
    if (it >= 0) it else it + divisor
}

/**
 * Every method except GET and HEAD counts, with case-sensitive comparison.
 */
fun String.ispMethod() = !equals("GET") && !equals("HEAD")

fun String.regionMatches(thisOffset: Int, other: String, otherOffset: Int, length: Int, ignoreCase: Boolean): Boolean {
    if (!ignoreCase) return (this as java.lang.String).regionMatches(thisOffset, other, otherOffset, length)

    return java.lang.String(this).regionMatches(ignoreCase, thisOffset, other, otherOffset, length)
}

/**
 * Returns `true` if this string starts with the specified prefix.
 *
 * @param prefix the prefix to look for.
 * @param ignoreCase `true` to ignore character case when comparing strings. By default `false`.
 */
public fun String.startsWith(prefix: String, ignoreCase: Boolean = false): Boolean {
    if (!ignoreCase) return (this as java.lang.String).startsWith(prefix)
    return regionMatches(0, prefix, 0, prefix.length, ignoreCase)
}

/**
 * Calculate the HashMap capacity.
 */
fun calculateCapacity(capacity: Int): Int
{
    var capacity = capacity
    capacity = when {
        // Negative input is returned unchanged. Below 3 adds one, for example 2 becomes 3.
        capacity < 0 -> capacity
        capacity < 3 -> capacity + 1
        // Sized so the entries fit under a 0.75 load factor. For example, 12 becomes 16 + 1 = 17.
        capacity < 1_073_741_824 -> ((capacity / .75f) + 1.0f).toInt()
        else -> Int.MAX_VALUE
    }
    return capacity
}
