package com.ralrovo.bluelightfilter.model

/** The filter profile; its body is app/model/ColorFilterProfile.kt. */
typealias Profile = app.model.ColorFilterProfile
