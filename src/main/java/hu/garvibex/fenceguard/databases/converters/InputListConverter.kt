/*
 * Converts input-model lists to and from a JSON text column for Room using Gson.
 */
package hu.garvibex.fenceguard.databases.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import hu.garvibex.fenceguard.models.InputModel

class InputListConverter {

    @TypeConverter
    fun fromString(value: String?): ArrayList<InputModel>? {
        // A null column reads back as an empty list, not as null.
        if (value == null)
            return ArrayList<InputModel>()
        val listType = object : TypeToken<ArrayList<InputModel>>() {

        }.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun fromArrayList(list: ArrayList<InputModel>?): String {
        // A null list is written as an empty string, not as SQL null.
        if (list == null)
            return ""
        return Gson().toJson(list)
    }

}
