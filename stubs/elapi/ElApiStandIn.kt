// Stand-in for the ELApi server: the device server the app's com.garvibex.elapilibrary talks to
// (POST <base>/register and POST <base>/command). It is not served anywhere this project reaches,
// so this plain HTTP server on 127.0.0.1 takes its part in runs and tests: it answers every command
// the library sends from what the app sent and the device table stubs/elapi/devices.json, and keeps
// in memory what the app registered, changed and fired.
//
// Wire, as the library writes and reads it: JSON in, JSON out ({"error": [{"code", "message"}], ...}),
// every answer with the header `version`. Passwords arrive as AES-128 (AES/ECB/PKCS5Padding, the
// app's key "elapi-app-key-16") of the PIN in hex, in either case. Output and push states are "1"
// (on / armed) and "3" (off); enabled flags go out as "1" / "0".
package elapi.standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray
import org.json.JSONObject

class ElApiStandIn private constructor(private val server: HttpServer, tableFile: File) {

    /** One fireCustomEvent the stand-in carried out: the event name (e.g. "outpulse2") and who sent it. */
    data class FiredEvent(val name: String, val appId: String, val hwName: String)

    private class Output(val index: Int, var state: String, val enabled: Boolean, var lastFired: Long? = null)

    private class PushDefault(val name: String, val value: String, val enabled: Boolean)

    /** What one app id registered for a device: the user, the PIN it knows and its push settings. */
    private class Registration(val userName: String, var pin: String, val pushSettings: LinkedHashMap<String, String>)

    private class Device(
        val hwId: String,
        var pin: String,
        val type: String,
        val firmwareVersion: String,
        val reopenSeconds: Int,
        val outputs: List<Output>,
        val pushDefaults: List<PushDefault>
    ) {
        val registrations = LinkedHashMap<String, Registration>()
        val subscribers = LinkedHashSet<String>()
        val fired = ArrayList<FiredEvent>()
    }

    private val devices = LinkedHashMap<String, Device>()
    private val pushTokens = HashMap<String, String>()

    /** Base URL for the system property elapi.url, e.g. "http://127.0.0.1:41234". */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    /** The `version` header of every answer; null leaves the header out. */
    @Volatile var versionHeader: String? = "1.0"

    /** When set, every request is answered with this HTTP status and nothing is carried out (e.g. 404). */
    @Volatile var forceHttpStatus: Int? = null

    /** While set, answers wait (as they would on a slow network) until it is cleared. */
    @Volatile var holdAnswers = false

    init {
        val table = JSONObject(tableFile.readText())
        val list = table.getJSONArray("devices")
        for (i in 0 until list.length()) {
            val d = list.getJSONObject(i)
            val outputs = d.getJSONArray("outputs")
            val pushes = d.getJSONArray("pushSettings")
            val device = Device(
                d.getString("hwId"),
                d.getString("pin"),
                d.getString("type"),
                d.getString("firmwareVersion"),
                d.optInt("reopenSeconds", 0),
                (0 until outputs.length()).map { outputs.getJSONObject(it) }
                    .map { Output(it.getInt("index"), it.getString("state"), it.getBoolean("enabled")) },
                (0 until pushes.length()).map { pushes.getJSONObject(it) }
                    .map { PushDefault(it.getString("name"), it.getString("value"), it.getBoolean("enabled")) }
            )
            devices[device.hwId] = device
        }
        server.createContext("/register") { handle(it) { body -> register(body) } }
        server.createContext("/command") { handle(it) { body -> command(body) } }
        server.start()
    }

    fun stop() {
        server.stop(0)
    }

    // ---- What tests read ----

    /** The device's current PIN (changed by modifySettings with newPin). */
    @Synchronized fun pin(hwId: String): String = device(hwId).pin

    /** App ids that registered the device (addAppid) and did not delete it. */
    @Synchronized fun registeredAppIds(hwId: String): Set<String> = device(hwId).registrations.keys.toSet()

    /** The user name an app id registered the device with, null when it did not. */
    @Synchronized fun registeredUserName(hwId: String, appId: String): String? = device(hwId).registrations[appId]?.userName

    /** An app id's push settings for the device, name to "1" / "3". */
    @Synchronized fun pushSettings(hwId: String, appId: String): Map<String, String> =
        LinkedHashMap(device(hwId).registrations[appId]?.pushSettings ?: emptyMap<String, String>())

    /** The events fired on the device, oldest first. */
    @Synchronized fun firedEvents(hwId: String): List<FiredEvent> = ArrayList(device(hwId).fired)

    /** State ("1" / "3") of the device's output with this index. */
    @Synchronized fun outputState(hwId: String, index: Int): String = device(hwId).outputs.first { it.index == index }.state

    /** App ids subscribed to the device's states (getStates, until stopStates). */
    @Synchronized fun subscribedAppIds(hwId: String): Set<String> = device(hwId).subscribers.toSet()

    /** The push token an app id registered, null when it did not. */
    @Synchronized fun pushToken(appId: String): String? = pushTokens[appId]

    private fun device(hwId: String): Device = devices[hwId] ?: throw IllegalArgumentException("No device $hwId in the table")

    // ---- HTTP ----

    private fun handle(exchange: HttpExchange, answer: (JSONObject) -> JSONObject) {
        try {
            while (holdAnswers) Thread.sleep(5)
            var status = forceHttpStatus ?: 200
            val out = if (forceHttpStatus != null) JSONObject() else {
                try {
                    val body = JSONObject(String(exchange.requestBody.readBytes(), Charsets.UTF_8))
                    synchronized(this) { answer(body) }
                } catch (e: Exception) {
                    // A request the stand-in cannot read (not JSON, a field missing or of another type).
                    status = 400
                    errors(error("request/invalid", e.message ?: e.toString()))
                }
            }
            val bytes = out.toString().toByteArray(Charsets.UTF_8)
            versionHeader?.let { exchange.responseHeaders.add("version", it) }
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        } finally {
            exchange.close()
        }
    }

    private fun error(code: String, message: String): JSONObject = JSONObject().put("code", code).put("message", message)

    private fun errors(vararg errors: JSONObject): JSONObject = JSONObject().put("error", JSONArray(errors.toList()))

    /** POST /register: stores the app id's push token. */
    private fun register(body: JSONObject): JSONObject {
        pushTokens[body.getString("appId")] = body.getString("pushToken")
        return errors()
    }

    private fun command(body: JSONObject): JSONObject = when (val cmd = body.getString("cmd")) {
        "addAppid" -> addAppid(body)
        "deleteAppid" -> withRegistration(body) { device, appId, _ -> deleteAppid(device, appId) }
        "getSettings" -> withRegistration(body) { device, _, registration -> getSettings(device, registration) }
        "modifySettings" -> withRegistration(body) { device, _, registration -> modifySettings(body, device, registration) }
        "fireCustomEvent" -> withRegistration(body) { device, appId, _ -> fireCustomEvent(body, device, appId) }
        "getDeviceInfo" -> withRegistration(body) { device, _, _ -> getDeviceInfo(device) }
        "getStates" -> getStates(body)
        "stopStates" -> stopStates(body)
        else -> throw IllegalArgumentException("Unknown cmd $cmd")
    }

    /** device/unknown for a hardware id not in the table, app/not_registered for an app id that did not register it. */
    private fun registrationError(hwId: String, appId: String): JSONObject? {
        val device = devices[hwId] ?: return error("device/unknown", "No device with hardware id $hwId")
        if (!device.registrations.containsKey(appId)) return error("app/not_registered", "This app has not registered device $hwId")
        return null
    }

    private fun withRegistration(body: JSONObject, action: (Device, String, Registration) -> JSONObject): JSONObject {
        val hwId = body.getString("hwId")
        val appId = body.getString("appId")
        registrationError(hwId, appId)?.let { return errors(it) }
        val device = devices.getValue(hwId)
        return action(device, appId, device.registrations.getValue(appId))
    }

    /** addAppid: registers the app id for the device when pwdHash is the device's PIN. */
    private fun addAppid(body: JSONObject): JSONObject {
        val hwId = body.getString("hwId")
        val appId = body.getString("appId")
        val device = devices[hwId] ?: return errors(error("device/unknown", "No device with hardware id $hwId"))
        val pin = decodePin(body.getString("pwdHash"))
        if (pin != device.pin) return errors(error("auth/wrong_pin", "Wrong PIN for device $hwId"))
        // A new registration starts from the device's push settings; registering again keeps them.
        val pushSettings = device.registrations[appId]?.pushSettings
            ?: LinkedHashMap(device.pushDefaults.associate { it.name to it.value })
        device.registrations[appId] = Registration(body.getString("userName"), pin, pushSettings)
        return errors()
    }

    private fun deleteAppid(device: Device, appId: String): JSONObject {
        device.registrations.remove(appId)
        device.subscribers.remove(appId)
        return errors()
    }

    /** getSettings: the app id's push settings, each with whether the device allows it. */
    private fun getSettings(device: Device, registration: Registration): JSONObject {
        val settings = JSONArray()
        device.pushDefaults.forEach {
            settings.put(JSONObject().put("name", it.name).put("value", registration.pushSettings[it.name]).put("enabled", if (it.enabled) "1" else "0"))
        }
        return errors().put("pushSettings", settings)
    }

    /**
     * modifySettings: needs the PIN the app registered with to be the device's PIN (auth/wrong_pin
     * once it was changed by another app); sets newPin and the given push settings.
     */
    private fun modifySettings(body: JSONObject, device: Device, registration: Registration): JSONObject {
        if (registration.pin != device.pin) return errors(error("auth/wrong_pin", "The PIN of device ${device.hwId} has changed"))
        if (body.has("newPin")) {
            val newPin = decodePin(body.getString("newPin")) ?: throw IllegalArgumentException("newPin is not an AES-128 hex PIN")
            device.pin = newPin
            registration.pin = newPin
        }
        body.optJSONArray("pushSettings")?.let { settings ->
            for (i in 0 until settings.length()) {
                val setting = settings.getJSONObject(i)
                val name = setting.getString("name")
                // Names the device does not know are left out.
                if (registration.pushSettings.containsKey(name)) registration.pushSettings[name] = wireState(setting.get("value"))
            }
        }
        return errors()
    }

    /**
     * fireCustomEvent "outpulse<index>": pulses an enabled output, which toggles its state. Within
     * reopenSeconds of its last pulse the output answers device_reopened with the seconds left.
     */
    private fun fireCustomEvent(body: JSONObject, device: Device, appId: String): JSONObject {
        val evName = body.getString("evName")
        val index = evName.removePrefix("outpulse").toIntOrNull()
        val output = device.outputs.firstOrNull { evName.startsWith("outpulse") && it.index == index }
        if (output == null || !output.enabled) return errors(error("output/not_enabled", "$evName is not an enabled output of device ${device.hwId}"))
        val now = System.currentTimeMillis()
        val lastFired = output.lastFired
        if (lastFired != null && now - lastFired < device.reopenSeconds * 1000L) {
            val secondsLeft = ((device.reopenSeconds * 1000L - (now - lastFired) + 999) / 1000).toInt()
            return errors(error("device_reopened", "Output ${output.index} can be pulsed again in $secondsLeft seconds"))
        }
        output.lastFired = now
        output.state = if (output.state == "1") "3" else "1"
        device.fired.add(FiredEvent(evName, appId, body.getString("hwName")))
        return errors()
    }

    private fun getDeviceInfo(device: Device): JSONObject =
        errors().put("hwId", device.hwId).put("type", device.type).put("firmwareVersion", device.firmwareVersion)

    /**
     * getStates: the state of each asked device (all the app registered when none is asked), with
     * that device's own errors, and subscribes the app id to them.
     */
    private fun getStates(body: JSONObject): JSONObject {
        val appId = body.getString("appId")
        val asked = body.getJSONArray("hwIds")
        val hwIds = if (asked.length() > 0) (0 until asked.length()).map { asked.getString(it) }
            else devices.values.filter { it.registrations.containsKey(appId) }.map { it.hwId }
        val states = JSONArray()
        hwIds.forEach { hwId ->
            val state = JSONObject().put("hwId", hwId)
            val error = registrationError(hwId, appId)
            if (error != null) {
                state.put("error", JSONArray().put(error))
            } else {
                val device = devices.getValue(hwId)
                device.subscribers.add(appId)
                val sarm = JSONArray()
                device.outputs.forEach {
                    sarm.put(JSONObject().put("index", it.index).put("value", it.state).put("enabled", if (it.enabled) "1" else "0"))
                }
                state.put("sarm", sarm).put("error", JSONArray())
            }
            states.put(state)
        }
        return errors().put("states", states)
    }

    /** stopStates: ends the app id's state subscriptions; app/not_registered when it registered no device. */
    private fun stopStates(body: JSONObject): JSONObject {
        val appId = body.getString("appId")
        if (devices.values.none { it.registrations.containsKey(appId) }) return errors(error("app/not_registered", "This app has not registered any device"))
        devices.values.forEach { it.subscribers.remove(appId) }
        return errors()
    }

    private fun wireState(value: Any): String = when (value) {
        true, "1" -> "1"
        false, "3" -> "3"
        else -> throw IllegalArgumentException("Push setting value $value is neither on nor off")
    }

    /** The PIN in an AES-128 hex, null when it is not one made with the app's key. */
    private fun decodePin(hex: String): String? {
        if (hex.length % 2 != 0 || hex.any { Character.digit(it, 16) < 0 }) return null
        val bytes = ByteArray(hex.length / 2) { ((Character.digit(hex[2 * it], 16) shl 4) + Character.digit(hex[2 * it + 1], 16)).toByte() }
        return try {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(AES_KEY.toByteArray(Charsets.UTF_8), "AES"))
            String(cipher.doFinal(bytes), Charsets.UTF_8)
        } catch (e: GeneralSecurityException) {
            null
        }
    }

    companion object {
        private const val AES_KEY = "elapi-app-key-16"

        /** The device table, relative to the working directory (the project root in tests and runs). */
        const val DEFAULT_TABLE = "stubs/elapi/devices.json"

        /**
         * Starts a stand-in on 127.0.0.1 at a free port (or the given one) with the device table of
         * the system property elapi.devices, else stubs/elapi/devices.json.
         */
        fun start(table: File = File(System.getProperty("elapi.devices", DEFAULT_TABLE)), port: Int = 0): ElApiStandIn =
            ElApiStandIn(HttpServer.create(InetSocketAddress("127.0.0.1", port), 0), table)
    }
}
