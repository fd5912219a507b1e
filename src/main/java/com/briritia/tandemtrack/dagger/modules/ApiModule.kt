/*
 * Registers the remote repositories with Dagger: each provider binds one repository interface to
 * its implementation, built with a no-argument constructor. Because every provider is marked
 * @Singleton, a component with that scope creates each implementation once, on first request, and
 * hands the same instance to every later injection site. Any state an implementation holds is
 * therefore shared app-wide. No provider takes parameters, so none depends on another binding or
 * on call order.
 */
package com.briritia.tandemtrack.dagger.modules

import com.briritia.tandemtrack.data.repositories.api.auth.AuthApiRepository
import com.briritia.tandemtrack.data.repositories.api.auth.AuthApiRepositoryImpl
import com.briritia.tandemtrack.data.repositories.api.faq.FaqApiRepository
import com.briritia.tandemtrack.data.repositories.api.faq.FaqApiRepositoryImpl
import com.briritia.tandemtrack.data.repositories.api.freespace.FreeSpaceApiRepository
import com.briritia.tandemtrack.data.repositories.api.freespace.FreeSpaceApiRepositoryImpl
import com.briritia.tandemtrack.data.repositories.api.geo.GeoApiRepository
import com.briritia.tandemtrack.data.repositories.api.geo.GeoApiRepositoryImpl
import com.briritia.tandemtrack.data.repositories.api.image.TempImageApiRepository
import com.briritia.tandemtrack.data.repositories.api.image.TempImageApiRepositoryImpl
import com.briritia.tandemtrack.data.repositories.api.notifications.NotificationApiRepository
import com.briritia.tandemtrack.data.repositories.api.notifications.NotificationApiRepositoryImpl
import com.briritia.tandemtrack.data.repositories.api.order.OrderApiRepository
import com.briritia.tandemtrack.data.repositories.api.order.OrderApiRepositoryImpl
import com.briritia.tandemtrack.data.repositories.api.profile.ProfileApiRepository
import com.briritia.tandemtrack.data.repositories.api.profile.ProfileApiRepositoryImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ApiModule {

    /**
     * Dagger binds providers by their declared return type, so this must stay the interface.
     * Returning the Impl type instead would leave AuthApiRepository unbound for injection sites
     * that ask for it.
     */
    @Provides
    @Singleton
    fun provideAuthApiRepository(): AuthApiRepository {
        return AuthApiRepositoryImpl()
    }

    @Provides
    @Singleton
    fun provideOrderApiRepository(): OrderApiRepository {
        return OrderApiRepositoryImpl()
    }

    @Provides
    @Singleton
    fun provideFaqApiRepository(): FaqApiRepository {
        return FaqApiRepositoryImpl()
    }

    @Provides
    @Singleton
    fun provideNotificationApiRepository(): NotificationApiRepository {
        return NotificationApiRepositoryImpl()
    }

    @Provides
    @Singleton
    fun provideProfileApiRepository(): ProfileApiRepository {
        return ProfileApiRepositoryImpl()
    }

    @Provides
    @Singleton
    fun provideTempImageApiRepository(): TempImageApiRepository {
        return TempImageApiRepositoryImpl()
    }

    @Provides
    @Singleton
    fun provideGeoApiRepository(): GeoApiRepository {
        return GeoApiRepositoryImpl()
    }

    /**
     * The method name differs from the others, but Dagger ignores provider names and binds this by
     * its return type, FreeSpaceApiRepository.
     */
    @Provides
    @Singleton
    fun provideFreeSpaceRepository(): FreeSpaceApiRepository {
        return FreeSpaceApiRepositoryImpl()
    }

}
