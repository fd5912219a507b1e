/*
 * Immutable holder for one agreement's text, set once at construction.
 */
package com.briritia.tandemtrack.data.models

class Agreement(val text: String)
