// Stand-in for the maker's About Us screen: the app's name and version.
package engine.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ralrovo.bluelightfilter.R;

import app.engine.providers.AppUtils;

public class AboutUsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getString(R.string.app_name) + "\nVersion " + AppUtils.appVersion(this));
        setContentView(text);
    }
}
