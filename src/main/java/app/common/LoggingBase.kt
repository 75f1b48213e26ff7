/*
 * Gives each subclass a TagLogger named after its class, built once during construction, with a
 * nested class renamed to its enclosing class in one case.
 */
package app.common

import java.lang.reflect.Modifier

abstract class LoggingBase(val loggingEnabled: Boolean = true, omitLoggerTags: String? = null) {
    val logger: Logger

    init {
        var clazz: Class<*> = javaClass
        val enclosingClass = clazz.enclosingClass
        if (enclosingClass != null) {
            try {
                val simpleName = clazz.simpleName
                val field = enclosingClass.getField(simpleName)
                // For a Kotlin companion object, the outer class has a public static Companion
                // field of this type, so the tag becomes the outer class name; getField throws
                // when no public field matches, keeping the nested name.
                if (Modifier.isStatic(field.modifiers) && field.type == clazz) {
                    clazz = enclosingClass
                }
            } catch (e: Exception) {
            }

        }

        val simpleName = clazz.simpleName
        logger = TagLogger(loggingEnabled, simpleName)
    }
}
