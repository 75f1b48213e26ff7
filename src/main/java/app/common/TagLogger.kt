/*
 * A Logger whose tag is the class name cut to its first 23 characters, with logging switched on or
 * off once at construction.
 */
package app.common

class TagLogger(val loggingEnabled: Boolean, val className: String) : Logger() {
    override val tag: String
    private val enabled: Boolean = loggingEnabled

    override fun isLoggable(): Boolean {
        return enabled
    }

    init {
        var name1 = className
        // Android log tags are limited to 23 characters
        if (name1.length > 23) {
            name1 = name1.substring(0, 23)
        }
        this.tag = name1
    }
}
