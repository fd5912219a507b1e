/*
 * Holds a count that outside code can read but not assign; it starts at zero.
 */
package com.briritia.tandemtrack.data.repositories.api.notifications.models

class ResponseCount {
    var count: Int = 0
        private set
}
