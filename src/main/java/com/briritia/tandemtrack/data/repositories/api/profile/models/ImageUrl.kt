/*
 * Wraps a single image URL string.
 */
package com.briritia.tandemtrack.data.repositories.api.profile.models

class ImageUrl(val url: String)
