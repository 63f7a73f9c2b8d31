/*
 * Holds one LiveData string with a fixed initial value, exposed read-only through text.
 */
package hu.garvibex.fenceguard.ui.addNew

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AddNewViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is home Fragment"
    }
    val text: LiveData<String> = _text
}
