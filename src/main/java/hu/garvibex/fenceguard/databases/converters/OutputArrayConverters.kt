/*
 * Gson-based Room converters between output-model lists and JSON text; unlike InputListConverter,
 * neither direction accepts null.
 */
package hu.garvibex.fenceguard.databases.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import hu.garvibex.fenceguard.models.OutputModel

class OutputArrayConverters {

    @TypeConverter
    fun fromString(value: String) :  ArrayList<OutputModel>
    {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // OutputModel items instead of raw maps.
        val listType = object : TypeToken<ArrayList<OutputModel>>() {

        }.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun fromArrayList(list: ArrayList<OutputModel>): String
    {
        return Gson().toJson(list)
    }

}
