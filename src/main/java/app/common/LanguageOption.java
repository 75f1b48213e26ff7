/*
 * Fixed set of language choices, each pairing a display label with a language code. The
 * declaration order is the order that values() and the ordinals give, so inserting an entry shifts
 * every later ordinal.
 */
package app.common;

public enum LanguageOption {
    SYSTEM_LANG("System Language", ""),
    ENGLISH("ENGLISH", "en"),
    SPANISH("ESPAÑOL", "es"),
    RUSSIAN("РУССКИЙ", "ru"),
    FRENCH("Français ", "fr"),
    GERMAN("DEUTSCHE", "de"),
    ARABIC("ARABIC", "ar"),
    HINDI("हिंदी", "hi"),
    PERSIAN("PERSIAN", "fa"),
    KOREAN("KOREAN", "ko"),
    TURKISH("TURKISH", "tr"),
    ITALIAN("ITALIANO", "it"),
    BENGALI("BANGLA", "bn");

    public final String label;
    public final String languageCode;

    private LanguageOption(String str, String str2) {
        this.label = str;
        this.languageCode = str2;
    }
}
