// Stand-in for the maker's AboutUsLogger (all four packages): holds the launch count the splash
// sets; building one loads the default share/more-apps texts from the resources into
// ShareStrings. There is no cached server answer, so fetchAdsResponse gives "".
package ads.engine.config.data;

import android.content.Context;

import com.ralrovo.bluelightfilter.R;

import engine.app.config.data.ShareStrings;

public class AboutUsLogger {
    public static int launchCount;

    public AboutUsLogger(Context context) {
        ShareStrings.moreAppsUrl = context.getString(R.string.more_apps_url);
        ShareStrings.shareText = context.getString(R.string.share_app_text);
        ShareStrings.shareUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public String fetchAdsResponse() { return ""; }
}
