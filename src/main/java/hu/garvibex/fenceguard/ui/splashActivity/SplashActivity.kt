package hu.garvibex.fenceguard.ui.splashActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.garvibex.elapilibrary.services.ELApiService
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.activities.MainActivity
import hu.garvibex.fenceguard.helpers.MyContextWrapper
import hu.garvibex.fenceguard.helpers.StrictFontSizeHelper
import hu.garvibex.fenceguard.managers.SharedPreferenceHelper
import hu.garvibex.fenceguard.services.DeleteUnfinishedDevice
import hu.garvibex.fenceguard.ui.lockScreen.LockScreenActivity
import java.util.Locale

class SplashActivity : AppCompatActivity() {

    private lateinit var viewModel: SplashScreenViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_splash)
        ELApiService.init(applicationContext)
        // This is the default target; the password observer may replace it before the delayed
        // start fires.
        var targetActivity: Class<out AppCompatActivity> = MainActivity::class.java

        // The observer gets the value once the activity is started, normally well before the 800
        // ms delay ends.
        viewModel = ViewModelProvider(this).get(SplashScreenViewModel::class.java)
        // Biztosítjuk, hogy a ViewModel elérhető és az adatok változását figyeljük
        viewModel.hasPassword().observe(this) { isPasswordSet ->
            // Ha a jelszó beállítva van, akkor a jelszó képernyőre irányítunk
            targetActivity =
                if (isPasswordSet) LockScreenActivity::class.java else MainActivity::class.java

        }


        //döntés: lehet e ilyen nyelvre váltani
        var language = ""
        val devLang = Locale.getDefault().language
        // Only English and Hungarian are supported; any other device language falls back to
        // English, e.g. "de" becomes "en".
        if (devLang == "en" || devLang == "hu") {
            language = devLang
        } else {
            language = "en"
        }
        Log.e("language by device->", devLang)
        Log.e("language by device->", language)

        Log.e("language by device->", Locale.getDefault().toString())

        val savedLang: String =
            SharedPreferenceHelper.defaultPrefs(applicationContext).getString("LANGUAGE", "") as String

        // The device language is stored only when nothing is saved yet, so a choice made in
        // settings is never overwritten.
        if (savedLang == "") {
            SharedPreferenceHelper.defaultPrefs(applicationContext).edit().apply {
                putString("LANGUAGE", language)
            }.apply()
        }
        //töröljük az elmentett be nem rögzítet eszköz adatokat, ha véletlenül nem lett volna rögzítve
        DeleteUnfinishedDevice.deleteUnsavedDevice(this, this)

        // szimulálunk egy késleltetést a splash screen megjelenítjen
        Handler(Looper.getMainLooper()).postDelayed({
            // targetActivity is read only after the delay, so the observer's value is used.
            startActivity(Intent(this, targetActivity))
            finish()
        }, 800) // 800 ms késleltetés
    }

    /**
     * This runs before onCreate, so a language first saved in onCreate does not apply to this
     * screen.
     */
    override fun attachBaseContext(newBase: Context) {
        // Lekérdezzük a mentett nyelv kódot
        val language = MyContextWrapper.getLanguageCode(newBase)
        // Ha van mentett nyelv, akkor lecseréljük az Activity alap contextusát
        if (language.isNotEmpty()) {
            super.attachBaseContext(MyContextWrapper.wrap(newBase, language))
        } else {
            super.attachBaseContext(newBase)
        }
        StrictFontSizeHelper.setStrictScaleFontSize(this, newBase)
    }
}
