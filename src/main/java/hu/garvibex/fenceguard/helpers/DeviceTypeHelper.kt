/*
 * Turns CSV lines into DeviceType objects with id 0 from the first two comma-separated fields;
 * extra fields are dropped, and a line without a comma throws.
 */
package hu.garvibex.fenceguard.helpers

import hu.garvibex.fenceguard.models.DeviceType

class DeviceTypeHelper {

    companion object{

        internal fun getDeviceTypeFromFile(data: ArrayList<String>):ArrayList<DeviceType>{
            var deviceTypeList: ArrayList<DeviceType> = ArrayList()
            data.forEach {
                val type = it.split(",")
                val obj = DeviceType(0, type[0], type[1])
                deviceTypeList.add(obj)
            }
            return deviceTypeList
        }
    }
}
