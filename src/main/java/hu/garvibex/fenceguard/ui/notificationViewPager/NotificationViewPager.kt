/*
 * Shows one NotificationListFragment per device in a swipeable ViewPager2 with a dots indicator,
 * after applying the saved language. The device list from the view model drives the pages: each
 * emission rebuilds the fragment list only when the hardware IDs have changed, then passes it to
 * DeviceContainerPagerAdapter. The selected page is kept in ViewPagerHelper.currentPosition.
 * onPageSelected writes it, and an observer reads it back to move the pager, so the position is
 * shared through that holder and not stored in this activity.
 */
package hu.garvibex.fenceguard.ui.notificationViewPager

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.adapters.DeviceContainerPagerAdapter
import hu.garvibex.fenceguard.helpers.MyContextWrapper
import hu.garvibex.fenceguard.helpers.StrictFontSizeHelper
import hu.garvibex.fenceguard.managers.SharedPreferenceHelper
import hu.garvibex.fenceguard.ui.notificationListFragment.NotificationListFragment
import java.util.Locale

class NotificationViewPager : AppCompatActivity() {
    private var viewPager: ViewPager2? = null
    private lateinit var adapter: DeviceContainerPagerAdapter
    private lateinit var viewModel: NotificationViewPagerViewModel
    private var dotsIndicator: SpringDotsIndicator? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_view_pager)


        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        getSupportActionBar()?.setHomeButtonEnabled(true)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()?.setTitle("")

        // Scoped to this activity, so the same view model and its device LiveData come back after
        // a configuration change.
        viewModel = ViewModelProvider(this).get(NotificationViewPagerViewModel::class.java)

        val prefs = SharedPreferenceHelper.defaultPrefs(applicationContext)
        // Falls back to "en" when no language has been stored.
        val language = prefs.getString("LANGUAGE", "en") as String

        // Apply the stored language to this activity's resources
        val locale = Locale(language)
        val config = resources.configuration
        val conf = Configuration(config)
        // Changes the default locale for the whole process, not only for this activity.
        Locale.setDefault(locale)
        conf.setLocale(locale)
        baseContext.resources.updateConfiguration(conf, baseContext.resources.displayMetrics)

        adapter = DeviceContainerPagerAdapter(this)
        viewPager = findViewById(R.id.notificationViewPager)
        viewPager?.adapter = adapter
        dotsIndicator = findViewById(R.id.dots_indicator)
        // The pager must exist in the layout, or the !! throws here.
        dotsIndicator?.setViewPager2(viewPager!!)

        // The observer below captures this list, so it carries the fragments from one emission to
        // the next.
        val fragmentList = arrayListOf<Fragment>()
        viewModel.deviceList.observe(this, Observer {deviceModels ->
            if(deviceModels == null || fragmentList.map { it.arguments?.getString("hwId") } != deviceModels.map { it.hardwareId }) {
                fragmentList.clear()
                deviceModels?.forEach { deviceModel ->
                    fragmentList.add(NotificationListFragment.createInstance(deviceModel.hardwareId))
                }
            }
            // Runs on every emission, including when the existing fragments were kept.
            adapter.setList(fragmentList)
            // Moves the pager to the position stored in ViewPagerHelper whenever that value
            // changes, including the position written by onPageSelected below. The previous
            // emission's observer is replaced, not kept beside the new one.
            viewModel.adapterPosition().removeObservers(this)
            viewModel.adapterPosition().observe(this, Observer { position ->
                viewPager?.setCurrentItem(position)
            })
        })

        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewModel.setAdapterPosition(position)
            }
        })
    }
    /**
     * Wraps the context with the stored language code when one is returned, and an empty code
     * keeps the context unchanged. The font-size helper runs only after the base context is
     * attached.
     */
    override fun attachBaseContext(newBase: Context) {
        val lang = MyContextWrapper.getLanguageCode(newBase)
        if(lang.isNotEmpty())
            super.attachBaseContext(MyContextWrapper.wrap(newBase, lang))
        else
            super.attachBaseContext(newBase)
        StrictFontSizeHelper.setStrictScaleFontSize(this, newBase)
    }
    override fun onResume() {
        super.onResume()
    }

    /**
     * The up button closes this activity, and false is returned after finish.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return false
    }
    /**
     * Replaces the action bar content with the custom_toolbar layout and keeps the home and up
     * buttons shown.
     */
    private fun toolbarUI() {
        getSupportActionBar()?.setHomeButtonEnabled(true)
        getSupportActionBar()?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        getSupportActionBar()?.setDisplayShowCustomEnabled(true)
        getSupportActionBar()?.setCustomView(R.layout.custom_toolbar)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()?.setDisplayShowHomeEnabled(true)
        getSupportActionBar()?.getCustomView()
    }
}
