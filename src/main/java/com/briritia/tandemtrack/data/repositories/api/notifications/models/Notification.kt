/*
 * Holds one notification, made either empty or from a map of strings that is parsed field by
 * field. The params value arrives as a JSON string that Gson turns into Params.
 */
package com.briritia.tandemtrack.data.repositories.api.notifications.models

import com.google.gson.Gson
import java.io.Serializable
import java.util.Date

class Notification: Serializable {
    var id: Int? = null
    var title: String? = null
    var body: String? = null
    var type: TYPE = TYPE.NEWS
    var params: Params? = null
    var readed: Boolean = false
    var date: Date? = null

    constructor()

    constructor(data: Map<String, String>) {
        // A missing or non-numeric id stays null.
        id = data["id"]?.toIntOrNull()
        // Missing title and body become empty strings, not null.
        title = data["title"] ?: ""
        body = data["body"] ?: ""
        // A missing type falls back to NEWS. Any other value must match an enum name exactly, or
        // valueOf throws IllegalArgumentException.
        type = TYPE.valueOf(data["type"] ?: TYPE.NEWS.name)
        // Missing params parse "{}", giving a Params with a null orderId.
        params = Gson().fromJson<Params>(data["params"] ?: "{}", Params::class.java)
    }

    enum class TYPE {
        NEWS, ACCEPT_ORDER, LOCATION
    }

    class Params: Serializable {
        var orderId: Long? = null
    }
}
