package app.countdown

/** The filter profile; its body is app/model/ColorFilterProfile.kt. */
typealias FilterProfile = app.model.ColorFilterProfile
