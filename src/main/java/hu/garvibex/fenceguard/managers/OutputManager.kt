/*
 * Builds the four output entries, numbered 1 to 4, with localized names and both flags off. It
 * merges the enable and arm flags from a newer list into them by matching index, and logs each
 * pair it compares.
 */
package hu.garvibex.fenceguard.managers

import android.content.Context
import android.util.Log
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.models.OutputModel

class OutputManager(val context: Context) {
    fun fill(): ArrayList<OutputModel> {
        val outputs = arrayListOf<OutputModel>()

        for (i in 1..4) {
            outputs.add(
                OutputModel(
                    index = i,
                    name = context.getString(R.string.output_item, i),
                    isArmed = false,
                    isEnabled = false
                )
            )
        }

        return outputs
    }

    fun setOutputEnableState(oldList: ArrayList<OutputModel>, newList: ArrayList<OutputModel>): ArrayList<OutputModel> {
        val finalModel = arrayListOf<OutputModel>()

        // The items are shared with oldList, not copied, so the flag changes below also show in
        // oldList.
        finalModel.addAll(oldList)

        for (i in 0 until newList.size) {
            val index = newList[i].index

            // New entries with no matching index are left out of the result.
            val item = oldList.firstOrNull { it.index == index }

            if (item != null) {
                finalModel[oldList.indexOf(item)].isEnabled = newList[i].isEnabled
                finalModel[oldList.indexOf(item)].isArmed = newList[i].isArmed
            }

            // Both items are logged at error level on every pass. The old item prints as null when
            // nothing matched.
            Log.e("old item->", item.toString())
            Log.e("new item->", newList[i].toString())
        }


        return finalModel
    }
}
