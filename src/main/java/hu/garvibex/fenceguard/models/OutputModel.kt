/*
 * Converts partition status lists, either ELPartitions entries or SarmModel entries, into
 * OutputModel rows in the same order. Each row is labelled with the output_item string formatted
 * with its index. A null list gives null and an empty list gives an empty result.
 */
package hu.garvibex.fenceguard.models

import android.content.Context
import com.garvibex.elapilibrary.models.ELPartitions
import hu.garvibex.fenceguard.R

data class OutputModel(
    var index: Int = 0,
    var name: String = "",
    var isArmed: Boolean? = false,
    var isEnabled: Boolean = false
) {
    companion object {
        fun createOutputList(context: Context, statuses: ArrayList<ELPartitions>?): ArrayList<OutputModel>? {
            if (statuses == null) {
                return null
            }
            val modelList = ArrayList<OutputModel>()
            statuses.forEach {
                val index = it.index!!
                val name = context.getString(R.string.output_item, it.index)
                val isArmed = it.value
                // A null enabled flag is treated as disabled, while a null value is kept as a null
                // isArmed.
                val isEnabled = it.enabled ?: false
                modelList.add(OutputModel(index, name, isArmed, isEnabled))
            }

            return modelList
        }

        fun createOutputListFromSarm(context: Context, statuses: ArrayList<SarmModel>?): ArrayList<OutputModel>? {
            if (statuses == null) {
                return null
            }
            val modelList = ArrayList<OutputModel>()
            statuses.forEach {
                val index = it.index
                val name = context.getString(R.string.output_item, it.index)
                val isArmed = it.value
                val isEnabled = it.enabled
                modelList.add(OutputModel(index, name, isArmed, isEnabled))
            }

            return modelList
        }
    }
}
