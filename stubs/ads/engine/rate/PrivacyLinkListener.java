// Stand-in for the maker's Privacy Policy link: opens the privacy URL from the resources.
package ads.engine.rate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralrovo.bluelightfilter.R;

public class PrivacyLinkListener implements View.OnClickListener {
    private final Activity activity;

    public PrivacyLinkListener(FeedbackDialog dialog, Activity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
    }
}
