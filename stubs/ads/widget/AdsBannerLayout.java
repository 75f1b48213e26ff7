// Stand-in for the maker's banner frame: a plain LinearLayout holding whatever banner view it gets.
package ads.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

public class AdsBannerLayout extends LinearLayout {
    public AdsBannerLayout(Context context, Activity activity) { super(context); }
}
