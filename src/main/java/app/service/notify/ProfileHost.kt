/*
 * Contract for an object that exposes a mutable filter profile and a destroy callback.
 */
package app.service.notify

import app.model.ColorFilterProfile

interface ProfileHost {
    var profile: ColorFilterProfile
    fun onDestroy()
}
