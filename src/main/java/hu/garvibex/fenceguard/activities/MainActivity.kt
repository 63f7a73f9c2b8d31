/*
 * Hosts the app's navigation drawer and the navigation host fragment, and prepares app-wide
 * services on creation. onCreate sets up the toolbar, network listening, the API service and
 * push-token registration, and seeds the device type table once from a CSV file. It then hides the
 * device container menu item while the device table is empty and wires the action bar and drawer
 * to the NavController. The static currentFragment, set through the companion, decides how back
 * and up presses behave. When the user goes up from a registration step, a device left without a
 * name is deleted from the server, from local storage and from Room.
 */
package hu.garvibex.fenceguard.activities

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import com.ralvaria.betworklistener.listener.NetworkRegister
import com.droidnet.DroidNet
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.garvibex.elapilibrary.enums.AppName
import com.garvibex.elapilibrary.models.ELAuthenticationCredentials
import com.garvibex.elapilibrary.services.ELApiService

import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.databases.ELRoomDatabase
import hu.garvibex.fenceguard.databases.repositories.DeviceRepository
import hu.garvibex.fenceguard.databases.repositories.DeviceTypeRepository
import hu.garvibex.fenceguard.enums.AppInfoParams
import hu.garvibex.fenceguard.helpers.CSVFile
import hu.garvibex.fenceguard.helpers.DeviceTypeHelper
import hu.garvibex.fenceguard.helpers.FileHelpers
import hu.garvibex.fenceguard.helpers.KeyboardHelper
import hu.garvibex.fenceguard.helpers.MyContextWrapper
import hu.garvibex.fenceguard.helpers.PhoneInfo
import hu.garvibex.fenceguard.helpers.StrictFontSizeHelper
import hu.garvibex.fenceguard.managers.AndroidAppIDManager
import hu.garvibex.fenceguard.managers.SharedPreferenceHelper
import hu.garvibex.fenceguard.models.OutputModel
import hu.garvibex.fenceguard.services.DeleteUnfinishedDevice
import hu.garvibex.fenceguard.ui.about.AboutFragment
import hu.garvibex.fenceguard.ui.addNew.AddNewFragment
import hu.garvibex.fenceguard.ui.deviceContainer.DeviceContainer
import hu.garvibex.fenceguard.ui.registerDeviceStepOne.RegisterDeviceStepOneFragment
import hu.garvibex.fenceguard.ui.registerDeviceStepTwo.RegisterDeviceStepTwoFragment
import hu.garvibex.fenceguard.ui.settings.SettingsFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.system.exitProcess

class MainActivity : AppCompatActivity()  {
    /**
     * Null until onCreate assigns it; findNavController there either returns a controller or
     * throws, so the later !! calls do not meet null.
     */
    private  var navController: NavController? = null
    private lateinit var appBarConfiguration: AppBarConfiguration
    private var graph: NavGraph? = null
    companion object{
        /**
         * Held in the companion, so one value is shared by every instance and lasts as long as the
         * process; it keeps whatever fragment was last passed to currentFragment(...).
         */
        private var currentFragment: Fragment? = null

        fun currentFragment(fragment: Fragment?) {
            currentFragment = fragment
        }

        fun getCurrentFragment(): Fragment? {
            return currentFragment
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbar))
        toolbarUI()
        NetworkRegister.registerNetwork(this)
        SharedPreferenceHelper.defaultPrefs(this)

        ELApiService.init(applicationContext)

        // Registration runs only when fetching the token succeeded. In the callback, a non-null,
        // non-empty result is shown as a toast and the timestamp is not stored; a null or empty
        // result counts as success.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) { return@addOnCompleteListener}
            if (task.isComplete) {
                val token = task.result.toString()
                ELApiService.pushTokenRegistration(token, AndroidAppIDManager.getAppID(applicationContext), AppName.FENCE_GUARD){
                    if (it != null && it.size > 0)
                        Toast.makeText(applicationContext, it.toString(), Toast.LENGTH_SHORT).show()
                    else
                        // Stores the time of the successful token registration
                        SharedPreferenceHelper.defaultPrefs(applicationContext).edit()
                            .putLong("LAST_SEEN_TIMESTAMP", System.currentTimeMillis()).apply()

                }
            }
        }

        val model = PhoneInfo.getDeviceInfo(AppInfoParams.MODEL)
        // The parsed rows are used only when the seed flag below is still unset.
        val data = CSVFile(application).readCSV()
        // Logic for device help type database
        val repository = DeviceTypeRepository(application)
        // Defaults to false, so the table is seeded on first launch. The flag is written only
        // after every insert in the loop has finished. If lifecycleScope is cancelled partway, the
        // flag stays false and seeding runs again on the next create.
        val fromDatabase = SharedPreferenceHelper.defaultPrefs(applicationContext)
            .getBoolean("DEVICE_TYPE_DATABASE", false)
        if (!fromDatabase) {
            lifecycleScope.launch {
                val deviceTypeList = DeviceTypeHelper.getDeviceTypeFromFile(data)
                for (item in deviceTypeList) {
                    repository.insertDeviceType(item)
                }
                SharedPreferenceHelper.defaultPrefs(applicationContext).edit()
                    .putBoolean("DEVICE_TYPE_DATABASE", true).apply()
            }
        }

        // Looks up the phone model in the device type list

        lifecycleScope.launch {
            repository.getByShortName(model)
        }


        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)

        // setSystemGestureExclusionRects exists from API 29. Each rectangle is a 550 px strip
        // along one side edge, so edge swipes there reach the drawer instead of system back. They
        // are set once the drawer is laid out, when its width and height are known.
        if (Build.VERSION.SDK_INT >= 29) drawerLayout.doOnLayout {

            // Return a list of rectangles to exclude
            val rectList: List<Rect> = listOf(
                // Left edge
                Rect(
                    0,
                    0,
                    550,
                    drawerLayout.height
                )
                ,
                // Right edge
                Rect(
                    drawerLayout.width - 550,
                    0,
                    drawerLayout.width,
                    drawerLayout.height
                ))

            // Set the list of areas to exclude
            drawerLayout.setSystemGestureExclusionRects(rectList)

        }
        val navView: NavigationView = findViewById(R.id.nav_view)
        navView.let { navigation ->
            val menu: Menu = navigation.menu

            // IF DEVICE LIST IS EMPTY, WE MUST HIDE THE DEVICE CONTAINER

            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    // The LiveData observer is tied to this activity's lifecycle, so the menu
                    // item's visibility follows every later change to the device table, not only
                    // the first value.
                    val devices = ELRoomDatabase.getDatabase(applicationContext).deviceDAO().getAllDevice()
                    devices.observe(this@MainActivity, Observer {
                        // Only a non-null list of size 0 hides the item; a null emission leaves it
                        // visible.
                        val isDbEmpty = it != null && it.size == 0
                        menu.findItem(R.id.nav_device_container).isVisible = !isDbEmpty
                    })
                }
            }
        }
        // Must come after setContentView, because the host fragment is looked up in the inflated
        // layout.
        navController = findNavController(R.id.nav_host_fragment)
        graph = navController?.graph
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.nav_device_container, R.id.nav_add_device, R.id.nav_settings, R.id.nav_about
            )
        ).setOpenableLayout(drawerLayout).setFallbackOnNavigateUpListener(AppBarConfiguration.OnNavigateUpListener {
            // no ancestor Up navigation is provided
            false
        }
        ).build()



        val extras = intent.extras
        // Only an extra LANGUAGE equal to "set" opens settings straight away. Missing extras, a
        // missing key or any other value leave the graph's start destination.
        if (extras != null) {
            val name = extras.getString("LANGUAGE")
            if (name != null) {
                if (name == "set") {
                    navController?.navigate(R.id.nav_settings)
                }
            }
        }

        // Both setups rely on appBarConfiguration built above. The four top-level ids show the
        // drawer toggle instead of an up arrow.
        setupActionBarWithNavController(
            navController!!, appBarConfiguration
        )
        navView.setupWithNavController(
            navController!!
        )
    }
    /*
     * Deletes the unfinished devices when the activity is destroyed
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.e("MainActivity", "onDestroy")
        DeleteUnfinishedDevice.deleteUnsavedDevice(this@MainActivity, this)
    }

    override fun attachBaseContext(newBase: Context) {
        // attachBaseContext runs before onCreate. An empty language code keeps the context as it
        // was passed in; otherwise the wrapped context carries the stored language.
        val language = MyContextWrapper.getLanguageCode(newBase)
        if (language.isNotEmpty()) {
            super.attachBaseContext(MyContextWrapper.wrap(newBase, language))
        } else {
            super.attachBaseContext(newBase)
        }
        // Applied in both branches, after the base context has been attached.
        StrictFontSizeHelper.setStrictScaleFontSize(this, newBase)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Clears every listener registered on the DroidNet singleton, not only those this activity
        // added.
        DroidNet.getInstance().removeAllInternetConnectivityChangeListeners()
    }

    private fun toolbarUI() {
        // Relies on setSupportActionBar having been called first in onCreate; otherwise
        // supportActionBar is null and each call is skipped. setDisplayOptions replaces all
        // display flags with DISPLAY_SHOW_CUSTOM, and the calls after it turn the home and up
        // flags back on.
        supportActionBar?.setHomeButtonEnabled(true) //for back button
        supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setCustomView(R.layout.custom_toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The default back handling runs first. Then, for the device container or add-new screen,
        // the whole process ends with status 0. For about or settings, the app navigates to
        // nav_start_controller. Any other fragment gets only the default handling.
        super.onBackPressed()
        if (currentFragment is DeviceContainer || currentFragment is AddNewFragment) {
            exitProcess(0)
        } else if (currentFragment is AboutFragment || currentFragment is SettingsFragment) {
            navController?.navigate(R.id.nav_start_controller)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The keyboard is hidden on every up press before the destination is chosen.
        KeyboardHelper.hideKeyboard(this@MainActivity, window.decorView.rootView)
        // From either registration step, up goes to the add-device screen and starts removing the
        // partly registered device, bypassing navigateUp.
        if (currentFragment is RegisterDeviceStepTwoFragment || currentFragment is RegisterDeviceStepOneFragment) {
            navController?.navigate(R.id.nav_add_device)
            deleteUnsavedDevice()
            return false
        }
        val navController = findNavController(R.id.nav_host_fragment)
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    private fun deleteUnsavedDevice() {
        val repository = DeviceRepository(application)
        // The observer removes itself on the first device list it receives, so it runs once and
        // does not delete devices registered later.
        repository.allDevice.observe(this) { list ->
            repository.allDevice.removeObservers(this)
            if (list != null) {
                if (list.isNotEmpty()) {
                    // get the last device
                    val lastDevice = list.last()
                    // if device name is empty, we have to delete it
                    if (lastDevice.deviceName.isEmpty()) {
                        val credentials = ELAuthenticationCredentials()
                        credentials.hardwareId = lastDevice.hardwareId
                        credentials.appId =  AndroidAppIDManager.getAppID(applicationContext)
                        credentials.phoneModelName  = PhoneInfo.getDeviceInfo(AppInfoParams.MODEL)
                        // ALSO DELETE IMAGE
                        deleteBackgroundFile(lastDevice.hardwareId)
                        // A null result means the server deleted the device, and only then is the
                        // Room row removed. Any other result keeps the row and shows a toast.
                        ELApiService.deleteDevice(credentials){
                            if (it ==  null) {
                                Log.e(" unfinished delete->", "success")
                                lifecycleScope.launch { repository.deleteDevice(lastDevice) }
                            } else {
                                Log.e(" unfinished delete->", "success")

                                Toast.makeText(applicationContext, "Something went wrong! We cannot delete the unfinished device!", Toast.LENGTH_SHORT).show()

                            }
                        }

                    }

                }
            }
        }

    }


    private fun deleteBackgroundFile(fileName: String) {
        FileHelpers.deleteImage(applicationContext, fileName)
    }

    /**
     * A field of the activity, so entries added by one createShortcuts call stay in the list for
     * the next call.
     */
    val list: ArrayList<ShortcutInfo>  = ArrayList()
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    fun createShortcuts() {

        var shortcutManager = getSystemService(ShortcutManager::class.java)

    for (i in 0..3) {
        var shortcut = ShortcutInfo.Builder(applicationContext,"id"+i)
            .setShortLabel("Website "+i)
            .setLongLabel("Open the "+i)
            .setIcon(Icon.createWithResource(applicationContext, R.drawable.app_id_bg))
            .setIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.mysite.example.com/")))
            .build()
        list.add(shortcut)
    }

       shortcutManager!!.dynamicShortcuts = list


    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun removeShortcuts(){

        val shortcutManager = getSystemService(ShortcutManager::class.java)
        if (shortcutManager != null) {
            shortcutManager.disableShortcuts(
                listOf( "shortcut", "shortcut",
                    "shortcut", "shortcut") )
        }
        if (shortcutManager != null) {
            shortcutManager.removeAllDynamicShortcuts()
        }
    }

    /**
     * Copies isEnabled from each new entry onto the old entry with the same index; new entries
     * with no match are ignored. The returned list holds the same objects as oldList, so oldList
     * changes too. Example: old [index 1 off, index 2 on], new [index 2 off, index 5 on] gives
     * [index 1 off, index 2 off]. With duplicate indexes in oldList, only the first match is
     * updated.
     */
    fun setOutputEnableState(oldList: ArrayList<OutputModel>, newList: ArrayList<OutputModel>): ArrayList<OutputModel> {
        val newOutputList = ArrayList<OutputModel>()
        newOutputList.addAll(oldList)
        for (item in 0 until newList.size) {
            val oldItem = oldList.firstOrNull { it.index == newList[item].index }

            if (oldItem != null) {
                var oldIndex = oldList.indexOf(oldItem)
                oldList[oldIndex].isEnabled = newList[item].isEnabled
                Log.e("old index-y", oldList.indexOf(oldItem).toString())

            }

            Log.e("old item->", oldItem.toString())
            Log.e("new item->", newList[item].toString())
        }

        return newOutputList
    }

    /**
     * Returns true without inflating a menu resource, so the options menu has no items.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

}
