package com.garvibex.elapilibrary.enums

/**
 * Errors the library makes itself; value becomes ELError.code, e.g. "version/missing".
 */
enum class ELErrorCode(val value: String) {

    VERSION_DEPRECATED("version/deprecated"),
    SERIALIZATION_ERROR("serialization/error"),
    VERSION_MISSING("version/missing"),

}
