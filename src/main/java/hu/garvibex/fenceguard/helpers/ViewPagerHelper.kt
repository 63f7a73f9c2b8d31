/*
 * Shares pager state process-wide: the current position starting at -1, a flag for a position
 * change in progress, and device hardware IDs.
 */
package hu.garvibex.fenceguard.helpers

import androidx.lifecycle.MutableLiveData

class ViewPagerHelper {
    companion object {
        internal var currentPosition: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = -1 }
        internal var isSetPositionProcessing: MutableLiveData<Boolean> =
            MutableLiveData<Boolean>().apply { value = false }
        internal var devicesHwIdList = arrayListOf<String>()
    }
}
