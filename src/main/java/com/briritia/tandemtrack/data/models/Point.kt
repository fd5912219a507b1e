/*
 * Immutable point with an id, a title, and its date and time kept as strings.
 */
package com.briritia.tandemtrack.data.models

class Point(val id: Int, val title: String, val date: String, val time: String)
