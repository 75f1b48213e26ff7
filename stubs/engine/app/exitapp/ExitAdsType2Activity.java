// Stand-in for the maker's type-2 exit screen: the app's own exit screen (same layout and
// buttons: close, more apps, rate, feedback, share, exit).
package engine.app.exitapp;

import engine.app.ui.ExitAdsActivity;

public class ExitAdsType2Activity extends ExitAdsActivity {
}
