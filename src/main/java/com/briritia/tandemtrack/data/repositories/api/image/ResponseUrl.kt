/*
 * Holds the single url field read from the temporary image upload response.
 */
package com.briritia.tandemtrack.data.repositories.api.image

class ResponseUrl(
        val url: String
)
