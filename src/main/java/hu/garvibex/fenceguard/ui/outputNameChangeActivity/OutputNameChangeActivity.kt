/*
 * Lets the user rename either the outputs or the inputs of one stored device and writes the result
 * back. onCreate applies the saved language, loads the device named by the "hwId" extra through
 * the view model, and copies its output and input lists into two working lists. The rename adapter
 * picked by the "type" extra reports each edit with the item's index field, and the callback
 * renames the matching working-list entry. On save, the working lists replace the device's lists
 * before the device is persisted.
 */
package hu.garvibex.fenceguard.ui.outputNameChangeActivity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.adapters.InputRenameAdapter
import hu.garvibex.fenceguard.adapters.OutputRenameAdapter
import hu.garvibex.fenceguard.helpers.MyContextWrapper
import hu.garvibex.fenceguard.helpers.StrictFontSizeHelper
import hu.garvibex.fenceguard.managers.SharedPreferenceHelper
import hu.garvibex.fenceguard.managers.enabledList
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.models.InputModel
import hu.garvibex.fenceguard.models.OutputModel
import java.util.Locale

class OutputNameChangeActivity : AppCompatActivity() {
    companion object {
        private const val TAG = "OutputNChangeActivity"
    }

    private lateinit var viewModel: OutputNameChangeViewModel
    private var recyclerView: RecyclerView? = null
    private var saveBtn: Button? = null
    private lateinit var adapter: OutputRenameAdapter
    private lateinit var adapterInput: InputRenameAdapter
    private var currentDevice: DeviceModel? = null
    /**
     * Only "output" and "input" select an adapter; any other value, including null, shows the
     * output title with no list.
     */
    private var type: String? = ""

    /**
     * Working lists filled in onCreate; they hold the same model objects as the device's lists, so
     * a rename also changes the models inside currentDevice.
     */
    private val newNameList = ArrayList<OutputModel>()
    private val newNameListInput = ArrayList<InputModel>()

    /**
     * A non-empty language code wraps the base context before it is attached; the strict font
     * scale is applied in both branches.
     */
    override fun attachBaseContext(newBase: Context) {
        val lang = MyContextWrapper.getLanguageCode(newBase)
        if (lang.isNotEmpty()) {
            super.attachBaseContext(MyContextWrapper.wrap(newBase, lang))
            StrictFontSizeHelper.setStrictScaleFontSize(this, newBase)
        } else {
            super.attachBaseContext(newBase)
            StrictFontSizeHelper.setStrictScaleFontSize(this, newBase)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Apply the saved app language before inflating the layout
        val prefs = SharedPreferenceHelper.defaultPrefs(applicationContext)
        // Falls back to "en" when no LANGUAGE preference is stored; the locale must be set before
        // setContentView so the inflated layout uses localized strings.
        val locale = Locale(prefs.getString("LANGUAGE", "en")!!)
        val config = Configuration(resources.configuration)
        Locale.setDefault(locale)
        config.setLocale(locale)
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
        setContentView(R.layout.actvity_rename_output)
        setSupportActionBar(findViewById(R.id.activityOutputRenameToolbar))
        recyclerView = findViewById(R.id.activityOutputRenameRecyclerView)
        saveBtn = findViewById(R.id.saveOutputName)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        viewModel = ViewModelProvider(this)[OutputNameChangeViewModel::class.java]
        intent.extras?.let {
            if (it.containsKey("hwId")) {
                val hwId = it.getString("hwId")!!
                currentDevice = viewModel.getDevice(hwId)
                type = it.getString("type")
                newNameList.addAll(currentDevice?.outputList!!)
                newNameListInput.addAll(currentDevice?.inputList!!)
            }
        }
        supportActionBar?.let {
            it.setHomeButtonEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
            it.title =
                getString(if (type == "input") R.string.input_list_title else R.string.output_list_title)
        }
        if (type == "output") {
            adapter = OutputRenameAdapter(this,
                object : OutputRenameAdapter.OnNewOutputNameSave {
                    override fun onNewNameSave(position: Int, newName: String, index: Int) {
                        // Matches on the model's index field, not on position, because the adapter
                        // is given the filtered enabledList() rather than newNameList: if that
                        // list holds the models with index 0 and 2, position 1 maps to index 2.
                        val sn = newNameList.firstOrNull { r -> r.index == index }
                        newNameList[newNameList.indexOf(sn)].name = newName
                    }
                })
            // RecyclerView only allows setHasStableIds while the adapter has no observers, so it
            // is set before the adapter is attached.
            if (!adapter.hasObservers())
                adapter.setHasStableIds(true)
            recyclerView?.adapter = adapter
            adapter.setList(currentDevice!!.outputList.enabledList())
        }
        if (type == "input") {
            adapterInput = InputRenameAdapter(
                this,
                object : InputRenameAdapter.OnNewInputNameSave {
                    override fun onNewNameSave(position: Int, newName: String, index: Int) {
                        val sn = newNameListInput.firstOrNull { r -> r.index == index }
                        newNameListInput[newNameListInput.indexOf(sn)].name = newName
                    }
                })
            adapterInput.setHasStableIds(true)
            if (!adapterInput.hasObservers())
                recyclerView?.adapter = adapterInput
            // Inputs are shown in full, while outputs are filtered through enabledList().
            adapterInput.setList(currentDevice!!.inputList)
        }
        // Diagnostic logging of the enabled outputs and the full output list.
        Log.e("output list count->", currentDevice!!.outputList.enabledList().size.toString())
        Log.e("output list count->", currentDevice!!.outputList.enabledList().toString())
        Log.e("output list count->", currentDevice!!.outputList.toString())

        // Replaces outputList and inputList with the edited lists, persists the whole device, then
        // closes.
        saveBtn?.setOnClickListener {
            // newNameList was copied from the full outputList, so outputs the adapter did not show
            // are written back unchanged alongside the renamed ones.
            currentDevice?.outputList = newNameList
            currentDevice?.inputList = newNameListInput
            viewModel.saveNewOutputNames(currentDevice!!)
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return false
    }
}
