/*
 * Hosts the device settings navigation graph. onCreate sets up a custom toolbar, initialises
 * ELApiService, applies the stored language to the base resources, and then navigates to the
 * device settings destination. It forwards the launching intent's extras to that destination only
 * when they contain an "hwId" key. attachBaseContext wraps the incoming context with a language
 * before the activity's resources are created. The companion keeps the last fragment passed to
 * currentFragment(), and onSupportNavigateUp reads it to decide whether to close the activity.
 */
package hu.garvibex.fenceguard.ui.deviceSettingsActivity

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.garvibex.elapilibrary.services.ELApiService
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.helpers.MyContextWrapper
import hu.garvibex.fenceguard.helpers.StrictFontSizeHelper
import hu.garvibex.fenceguard.managers.SharedPreferenceHelper
import hu.garvibex.fenceguard.ui.deviceSettings.DeviceSettingsFragment
import android.content.res.Configuration
import java.util.Locale

class DeviceSettingsActivity : AppCompatActivity() {

    private var bundle: Bundle? = null
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_settings)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setHomeButtonEnabled(true)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        ELApiService.init(applicationContext)
        toolbarUI()

        //Setting Language
        val configuration = Configuration(resources.configuration)
        // Fallback used only when no LANGUAGE entry is stored in the default preferences.
        var languageCode = "en"

        // Language sharedPreference
        val sharedPrefs = SharedPreferenceHelper.defaultPrefs(applicationContext)
        languageCode = sharedPrefs.getString("LANGUAGE", languageCode)!!
        val myLocale = Locale(languageCode)
        // Locale.setDefault changes the process-wide default, not just this activity's, so later
        // locale-dependent formatting anywhere in the app follows the stored language.
        Locale.setDefault(myLocale)
        configuration.setLocale(myLocale)
        // Updates the base context's resources in place, so strings and layouts loaded after this
        // point resolve against the stored locale.
        baseContext.resources.updateConfiguration(configuration, baseContext.resources.displayMetrics)

        navController = findNavController(R.id.nav_host_device_settings_fragment)
        // bundle stays null unless the extras carry "hwId"; when they do, the whole extras bundle
        // becomes the destination's arguments.
        if (intent.extras != null && intent.extras!!.containsKey("hwId")) {
            bundle = intent.extras
            Log.e("data->",bundle.toString())
        }

        navController.navigate(R.id.nav_device_settings, bundle)
    }

    override fun onSupportNavigateUp(): Boolean {
        // If the last registered fragment is the device settings screen, the activity finishes,
        // but navigateUp below still runs in the same call.
        if (DeviceSettingsActivity.currentFragment is DeviceSettingsFragment) {
            finish()
        }
        return (navController.navigateUp()
                || super.onSupportNavigateUp())
    }

    override fun attachBaseContext(newBase: Context) {
        val lang = MyContextWrapper.getLanguageCode(newBase)
        // An empty code from getLanguageCode means the context is attached unwrapped.
        if(lang.isNotEmpty()) {
            super.attachBaseContext(MyContextWrapper.wrap(newBase, lang))
        } else {
            super.attachBaseContext(newBase)
        }
        StrictFontSizeHelper.setStrictScaleFontSize(this, newBase)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun toolbarUI() {
            supportActionBar?.setHomeButtonEnabled(true)
            // setDisplayOptions with a single flag clears every other display option, so the calls
            // after it must re-enable home-as-up and show-home.
            supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            supportActionBar?.setDisplayShowCustomEnabled(true)
            supportActionBar?.setCustomView(R.layout.custom_toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.customView
    }


    companion object {
        /**
         * Static field, so it outlives any single activity instance and keeps whatever fragment
         * was passed last.
         */
        private var currentFragment: Fragment? = null
        fun currentFragment(fragment: Fragment) {
            currentFragment = fragment
        }
    }
}
