/*
 * Lets code move the pager forward one slide by raising currentItem by one.
 */
package com.ralrovo.bluelightfilter.intro

import android.content.Context
import androidx.viewpager.widget.ViewPager

/**
 * The intro's slide pager.
 */
class AppIntroViewPager(context: Context) : ViewPager(context) {
    fun goToNextSlide() {
        currentItem += 1
    }
}
