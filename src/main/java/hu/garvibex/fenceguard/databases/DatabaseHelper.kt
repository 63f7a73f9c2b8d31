/*
 * Holds the database file name that ELRoomDatabase passes to Room's builder.
 */
package hu.garvibex.fenceguard.databases

object DatabaseHelper {
    const val RoomDBName = "ecoLineDatabase"
}
