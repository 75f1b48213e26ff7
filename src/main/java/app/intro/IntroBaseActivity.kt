package app.intro

/** The slide intro's base under the name activity/Intro.kt uses. */
typealias IntroBaseActivity = IntroActivity2
