package app.intro

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.intro.adapter.IntroPagerAdapter
import com.ralrovo.bluelightfilter.R
import com.ralrovo.bluelightfilter.intro.AppIntroViewPager

/**
 * Slide intro: a pager of the slides a subclass adds, with Skip, Next and (on the last slide) Done.
 */
abstract class IntroBaseActivity : AppCompatActivity() {
    lateinit var pager: AppIntroViewPager
    lateinit var pagerAdapter: IntroPagerAdapter
    private val slides = ArrayList<Fragment>()
    private lateinit var nextButton: TextView
    private lateinit var doneButton: TextView

    abstract fun onFragmentSkipped(fragment: Fragment)

    abstract fun onFragmentDone(fragment: Fragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pager = AppIntroViewPager(this)
        pager.id = R.id.fragment_container
        pagerAdapter = IntroPagerAdapter(supportFragmentManager, slides)
        pager.adapter = pagerAdapter
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = updateButtons()
        })
        nextButton = button("Next", IntroNextClickListener(this))
        doneButton = button("Done") { IntroAdvanceRunnable(this).run() }
        val bar = LinearLayout(this)
        bar.addView(button("Skip", IntroSkipClickListener(this)), LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
        bar.addView(nextButton)
        bar.addView(doneButton)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(pager, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        root.addView(bar, MATCH_PARENT, WRAP_CONTENT)
        setContentView(root)
    }

    private fun button(text: String, listener: View.OnClickListener): TextView {
        val view = TextView(this)
        view.text = text
        view.setPadding(48, 48, 48, 48)
        view.setOnClickListener(listener)
        return view
    }

    fun addSlide(fragment: Fragment) {
        slides.add(fragment)
        pagerAdapter.notifyDataSetChanged()
        updateButtons()
    }

    private fun updateButtons() {
        val last = pager.currentItem >= pagerAdapter.count - 1
        nextButton.visibility = if (last) View.GONE else View.VISIBLE
        doneButton.visibility = if (last) View.VISIBLE else View.GONE
    }

    /** Next slide, or done on the last one. */
    fun advance() {
        if (pager.currentItem < pagerAdapter.count - 1) pager.goToNextSlide()
        else onFragmentDone(pagerAdapter.getFragment(pager.currentItem)!!)
    }

    fun onSkipPressed(fragment: Fragment?) {
        onFragmentSkipped(fragment ?: return)
    }
}
