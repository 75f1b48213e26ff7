// Stand-in for the maker's billing helper: there is no store connection (client stays null).
package ads.engine.billing;

import android.app.Activity;

public class BillingHelper {
    public Object client;

    public BillingHelper(Activity activity, Object listener) {}
}
