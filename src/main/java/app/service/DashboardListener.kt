package app.service

/**
 * The dashboard's host (MainActivity): told when the user switches the filter on or off, after the
 * switch's state is stored, so it can show that state.
 */
interface DashboardListener {
    fun setEnabled(enabled: Boolean)
}
