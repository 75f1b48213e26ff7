package helpers;

import android.os.Bundle;
import android.widget.TextView;

import app.common.FilterUtils;
import app.filter.ui.SettingsFragment;
import app.ui.shape.AdsHelpersKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Small static helpers called from Java listeners and from AdsHelpers.
 */
public final class ViewUtil {

    /**
     * Day toggle of the settings screen: flips the stored day under prefKey (missing counts as
     * defaultValue) through togglePref, which posts the schedule event, then logs eventKey.
     */
    public static void toggleScheduleDay(SettingsFragment settingsFragment, String str, TextView textView, String str2, String prefKey, boolean defaultValue, TextView view, String flagKey, SettingsFragment fragment, String eventKey) {
        Intrinsics.checkNotNullParameter(settingsFragment, str);
        Intrinsics.checkNotNullParameter(textView, str2);
        settingsFragment.togglePref(view, FilterUtils.INSTANCE.getBooleanPref(prefKey, defaultValue), flagKey);
        AdsHelpersKt.logFragmentEvent(fragment, eventKey);
    }

    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static StringBuilder appendPair(StringBuilder sb, Object first, Object second) {
        sb.append(first);
        sb.append(second);
        return sb;
    }

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }
}
