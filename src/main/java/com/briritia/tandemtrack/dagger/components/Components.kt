/*
 * Holds the app-wide Dagger graph, which init must build before any class reads appComponent.
 */
package com.briritia.tandemtrack.dagger.components

import android.content.Context
import com.briritia.tandemtrack.dagger.modules.AppModule

object Components {

    lateinit var appComponent: AppComponent
        private set

    fun init(context: Context) {
        // Each call builds a new graph and replaces the old one, along with its singletons.
        appComponent = DaggerAppComponent.builder().appModule(AppModule(context)).build()
    }
}
