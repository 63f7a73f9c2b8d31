/*
 * Holds the icon list for the icon chooser as LiveData, filled once in init from loadIcons,
 * alongside a DeviceRepository built from the application.
 */
package hu.garvibex.fenceguard.ui.iconChooser

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import hu.garvibex.fenceguard.databases.repositories.DeviceRepository

class IconChooserViewModel(application: Application) : AndroidViewModel(application) {
    internal val deviceRepository: DeviceRepository = DeviceRepository(application)

    private var _iconList: MutableLiveData<ArrayList<Int>>? = MutableLiveData()
    internal var iconList: MutableLiveData<ArrayList<Int>>? = null


    init {
        _iconList?.value = loadIcons()
        // iconList points to the same MutableLiveData object as _iconList, so a value set through
        // either one is seen by observers of both.
        iconList = _iconList
    }

    /**
     * Returns a new empty list on each call.
     */
    private fun loadIcons(): ArrayList<Int> {
        return ArrayList<Int>()
    }
}
