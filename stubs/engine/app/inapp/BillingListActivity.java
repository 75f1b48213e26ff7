// Stand-in for the maker's purchase (remove-ads) screen: there is no store, so buying is not
// available, nothing is ever paid, and the screen returns without RESULT_OK.
package engine.app.inapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class BillingListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Remove ads");
        Button buy = new Button(this);
        buy.setText("Buy");
        buy.setOnClickListener(v -> Toast.makeText(this, "Purchase is not available", Toast.LENGTH_SHORT).show());
        layout.addView(title);
        layout.addView(buy);
        setContentView(layout);
    }
}
