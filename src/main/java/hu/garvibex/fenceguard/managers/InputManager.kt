/*
 * Builds the twelve input entries, numbered 1 to 12, with localized names and both flags off. It
 * also copies the enable and arm flags from another list onto them, matching entries by index.
 */
package hu.garvibex.fenceguard.managers

import android.content.Context
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.models.InputModel

class InputManager(val context: Context) {
    fun fill(): ArrayList<InputModel> {
        val inputs = arrayListOf<InputModel>()

        for (i in 1..12) {
            inputs.add(
                InputModel(
                    index = i,
                    name = context.getString(R.string.input_item, i),
                    isEnabled = false,
                    isArmed = false
                )
            )
        }

        return inputs
    }

    fun setInputEnableState(oldList: ArrayList<InputModel>, newList: ArrayList<InputModel>): ArrayList<InputModel> {
        val finalModel = arrayListOf<InputModel>()

        // finalModel holds the same objects as oldList, so setting flags below also changes the
        // items in oldList.
        finalModel.addAll(oldList)

        for (i in 0 until newList.size) {
            val index = newList[i].index

            // A new entry whose index has no match is skipped. If several old entries share an
            // index, only the first one is updated.
            val item = oldList.firstOrNull { it.index == index }

            if (item != null) {
                finalModel[oldList.indexOf(item)].isEnabled = newList[i].isEnabled
                finalModel[oldList.indexOf(item)].isArmed = newList[i].isArmed
            }
        }


        return finalModel
    }
}
