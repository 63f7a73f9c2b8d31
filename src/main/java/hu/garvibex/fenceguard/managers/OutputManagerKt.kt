/*
 * Returns a new list holding only the enabled outputs, in their original order.
 */
@file:JvmName("OutputManagerKt")

package hu.garvibex.fenceguard.managers

import hu.garvibex.fenceguard.models.OutputModel

fun ArrayList<OutputModel>.enabledList(): ArrayList<OutputModel> {
    return ArrayList(this.filter { item ->
        item.isEnabled
    })
}
