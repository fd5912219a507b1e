/*
 * Supplies the preferences repository as one shared instance built from a Context, which the
 * Dagger graph must be able to provide.
 */
package com.briritia.tandemtrack.dagger.modules

import android.content.Context
import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository
import com.briritia.tandemtrack.data.repositories.account.PreferencesRepositoryImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DataModule {

    @Provides
    @Singleton
    fun provideAccountPreferencesRepository(context: Context): PreferencesRepository {
        return PreferencesRepositoryImpl(context)
    }

}
