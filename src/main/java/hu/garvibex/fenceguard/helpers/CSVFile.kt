/*
 * Reads the bundled asset models.csv and returns every line as an unparsed string; a missing asset
 * throws IOException to the caller.
 */
package hu.garvibex.fenceguard.helpers

import android.app.Application

import hu.garvibex.fenceguard.databases.repositories.DeviceTypeRepository

import java.io.InputStream

class CSVFile (private val application: Application) {

    val deviceTypeRepository = DeviceTypeRepository(application)

    fun readCSV(): ArrayList<String> {
        val inputStream:InputStream = application.assets.open("models.csv")
        var list: ArrayList<String> = ArrayList()
        // use closes the reader, and with it the asset stream, even if reading throws.
        val data = inputStream.bufferedReader().use { it.readLines() }
        list.addAll(data)
        return list
    }

}
