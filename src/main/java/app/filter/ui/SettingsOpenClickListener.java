/*
 * Click handler on the FilterFragment that opens SettingsActivity. It builds the intent through
 * FilterUtils.newIntentFor from SettingsActivity's Kotlin class, and starts it from whichever
 * activity the fragment has when the tap happens.
 */
package app.filter.ui;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralrovo.bluelightfilter.activity.SettingsActivity;

import app.common.FilterUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Opens SettingsActivity from the activity that getActivity() returns.
 */
public final class SettingsOpenClickListener implements View.OnClickListener {
    public final FilterFragment fragment;

    public SettingsOpenClickListener(FilterFragment filterFragment) {
        this.fragment = filterFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The activity is looked up on each tap, not when the listener is built.
        Activity activity = fragment.getActivity();
        // If getActivity() returns null, the tap does nothing instead of crashing.
        if (activity != null) {
            // newIntentFor takes a Kotlin class object, which Reflection.getOrCreateKotlinClass
            // produces from the Java class.
            activity.startActivity(FilterUtils.INSTANCE.newIntentFor(Reflection.getOrCreateKotlinClass(SettingsActivity.class)));
        }
    }
}
