/*
 * Pairs each supported app with its display name, held in formattedName.
 */
package com.garvibex.elapilibrary.enums

enum class AppName(val formattedName: String) {

    FENCE_GUARD("FenceGuard"),
    ECO_LINE("EcoLine"),

}
