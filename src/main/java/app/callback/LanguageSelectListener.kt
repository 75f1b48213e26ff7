package app.callback

/**
 * Told the position (in LanguageOption.values()) of the language the user confirmed.
 */
interface LanguageSelectListener {
    fun onLanguageSelected(position: Int)
}
