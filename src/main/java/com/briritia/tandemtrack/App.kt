/*
 * Concrete application class that adds nothing to the startup it inherits from AppBase.
 */
package com.briritia.tandemtrack

class App : AppBase() {

    override fun onCreate() {
        super.onCreate()
    }
}
