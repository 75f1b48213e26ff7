/*
 * Click handler for the intro's next control; it asks the intro pager to go to the following slide
 * and ignores which view was clicked.
 */
package app.intro;

import android.view.View;

public final class IntroNextClickListener implements View.OnClickListener {
    public final IntroBaseActivity intro;

    public IntroNextClickListener(IntroBaseActivity intro) {
        this.intro = intro;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        intro.pager.goToNextSlide();
    }
}
