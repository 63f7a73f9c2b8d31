/*
 * Maps each API command to the string sent for it: the two endpoints are slash-led URL paths, the
 * rest are command names.
 */
package com.garvibex.elapilibrary.enums

enum class ApiCommand(val key: String){
    COMMAND_ENDPOINT("/command"),
    REGISTER_ENDPOINT("/register"),
    ADD_APP_ID("addAppid"),
    DELETE_APPID("deleteAppid"),
    GET_SETTINGS("getSettings"),
    MODIFY_SETTINGS("modifySettings"),
    FIRE_CUSTOM_EVENT("fireCustomEvent"),
    GET_STATES("getStates"),
    STOP_STATES("stopStates"),
    GET_DEVICE_INFO("getDeviceInfo"),
}
