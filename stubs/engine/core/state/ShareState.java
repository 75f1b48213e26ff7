// Stand-in for the maker's ShareState (engine.core.state, app.share): the flag the callers clear
// before leaving the app for a share sheet or another app (no app-open ad is shown on return).
package engine.core.state;

public class ShareState {
    public static boolean showOnResume = true;
}
