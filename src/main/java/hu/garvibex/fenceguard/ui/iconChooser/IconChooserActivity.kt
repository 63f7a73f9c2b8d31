/*
 * Shows the icon chooser screen. onCreate inflates its layout and gets an IconChooserViewModel
 * scoped to this activity, so the same model is returned across configuration changes. It then
 * creates an IconChooserAdapter bound to this activity.
 */
package hu.garvibex.fenceguard.ui.iconChooser

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.adapters.IconChooserAdapter
import org.jetbrains.anko.doAsync

class IconChooserActivity : AppCompatActivity() {
    private lateinit var iconChooserViewModel: IconChooserViewModel
    private lateinit var iconAdapter: IconChooserAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_icon_chooser)
        iconChooserViewModel = ViewModelProviders.of(this).get(IconChooserViewModel::class.java)


        doAsync {
        }
        iconAdapter = IconChooserAdapter(this)
    }
}
