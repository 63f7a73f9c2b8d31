/*
 * Exposes the repository's device list and reads and writes the pager position. The position lives
 * in ViewPagerHelper.currentPosition rather than in this view model, so every caller of these
 * methods shares one value.
 */
package hu.garvibex.fenceguard.ui.notificationViewPager

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import hu.garvibex.fenceguard.databases.repositories.DeviceRepository
import hu.garvibex.fenceguard.helpers.ViewPagerHelper
import hu.garvibex.fenceguard.models.DeviceModel

class NotificationViewPagerViewModel(application: Application) : AndroidViewModel(application) {
    private val deviceRepository = DeviceRepository(application)
    internal val deviceList: LiveData<List<DeviceModel>>

    init {
        deviceList = deviceRepository.allDevice
    }
    fun adapterPosition(): MutableLiveData<Int> {
        return ViewPagerHelper.currentPosition
    }

    fun setAdapterPosition(position: Int) {
        // setValue must run on the main thread, as it does from onPageSelected.
        ViewPagerHelper.currentPosition.setValue(position)
    }
}
