/*
 * File helpers for images kept as name.jpg in the app's external files directory, plus a lookup of
 * a content Uri's file path. readImage and deleteImage build the same path from getImagePath and
 * getImageName, so a name saved there is found by both.
 */
package hu.garvibex.fenceguard.helpers

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log

import java.io.File
import java.io.FileInputStream

object FileHelpers {

    private const val IMAGE_EXTENSION = ".jpg"
    const val IMAGE_NAME = "my_image$IMAGE_EXTENSION"

    fun getImagePath(context: Context): String {
        // The !! throws when external storage is unavailable and the directory is null.
        val imagePath = context.getExternalFilesDir(null)!!.path
        return imagePath
    }

    fun getImageName(name: String): String {
        // getImageName("door") gives "door.jpg".
        val imageName = name + IMAGE_EXTENSION
        return imageName
    }

    fun getPathFromUri(context: Context, uri: Uri?): String {
        // Queries the _data column; a null or empty cursor or a null value yields the string "Not
        // found", and a null uri throws.
        val dataColumn= "_data"
        val projection = arrayOf(dataColumn)
        var filePath:String?=null
        val cursor: Cursor? =
            context.contentResolver.query(uri!!, projection, null, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val columnIndex: Int =
                    cursor.getColumnIndexOrThrow(projection[0])
                filePath = cursor.getString(columnIndex)
            }
            cursor.close()
        }

        return filePath ?: "Not found"
    }

    fun readImage(context: Context, name: String):Bitmap?{
        val file = File(getImagePath(context) + "/" + getImageName(name))
        if (file.exists()){
            Log.e(" exist", "exist")
            // use closes the stream, and decodeStream gives null for undecodable content.
            return FileInputStream(file).use { BitmapFactory.decodeStream(it) }
        }
        return null
    }

    fun deleteImage(context: Context, name: String){
        val file = File(getImagePath(context) + "/" + getImageName(name))
        if (file.exists()){
            file.delete()
        }
    }

    fun listFiles(context: Context){
        File(getImagePath(context)).listFiles()?.forEach {
            Log.e("filename" , it.path + " name -> " + it.name)
        }
    }

}
