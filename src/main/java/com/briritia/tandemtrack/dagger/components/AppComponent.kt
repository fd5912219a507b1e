/*
 * Declares the single Dagger graph that supplies dependencies to interactors, services,
 * interceptors and one activity. It is built from the app, data and API modules. None of these
 * classes receive their @Inject fields through constructors. Each one calls the matching inject
 * overload on the shared instance, and Dagger then fills that class's @Inject fields from the
 * modules.
 */
package com.briritia.tandemtrack.dagger.components

import com.briritia.tandemtrack.business.auth.AuthInteractorImpl
import com.briritia.tandemtrack.business.faq.FaqInteractorImpl
import com.briritia.tandemtrack.business.filters.FiltersInteractorImpl
import com.briritia.tandemtrack.business.freespace.FreeSpaceInteractorImpl
import com.briritia.tandemtrack.business.map.MapInteractorImpl
import com.briritia.tandemtrack.business.menu.MenuInteractorImpl
import com.briritia.tandemtrack.business.notifications.NotificationsInteractorImpl
import com.briritia.tandemtrack.business.orders.myorders.MyOrdersInteractorImpl
import com.briritia.tandemtrack.business.orders.order.OrderEndInteractorImpl
import com.briritia.tandemtrack.business.orders.order.OrderInteractorImpl
import com.briritia.tandemtrack.business.orders.orders.OrdersInteractorImpl
import com.briritia.tandemtrack.business.profile.ProfileInteractorImpl
import com.briritia.tandemtrack.dagger.modules.ApiModule
import com.briritia.tandemtrack.dagger.modules.AppModule
import com.briritia.tandemtrack.dagger.modules.DataModule
import com.briritia.tandemtrack.data.repositories.api.ChuckInterceptorWrapper
import com.briritia.tandemtrack.data.repositories.api.HeaderInterceptor
import com.briritia.tandemtrack.data.repositories.api.notifications.NotificationApiRepositoryImpl
import com.briritia.tandemtrack.notifications.FirebaseInstanceIDService
import com.briritia.tandemtrack.notifications.MessagingService
import com.briritia.tandemtrack.tracker.TrackerService
import com.briritia.tandemtrack.ui.main.notification.NotificationActivity
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class, DataModule::class, ApiModule::class])
interface AppComponent {

    /**
     * Dagger picks the overload by the argument's declared type. A class needs its own overload
     * here before it can call inject(this).
     */
    fun inject(interactor: AuthInteractorImpl)

    fun inject(interactor: NotificationsInteractorImpl)

    fun inject(interactor: MapInteractorImpl)

    fun inject(service: TrackerService)

    fun inject(interactor: MenuInteractorImpl)

    fun inject(interactor: ProfileInteractorImpl)

    fun inject(repository: NotificationApiRepositoryImpl)

    fun inject(service: FirebaseInstanceIDService)

    fun inject(service: MessagingService)

    fun inject(interactor: OrderEndInteractorImpl)

    fun inject(interactor: OrderInteractorImpl)

    fun inject(interactor: FaqInteractorImpl)

    /**
     * The HTTP interceptors are injected here too, so they share the same singleton instances as
     * the repositories.
     */
    fun inject(headerInterceptor: HeaderInterceptor)

    fun inject(interceptorWrapper: ChuckInterceptorWrapper)

    fun inject(interactor: OrdersInteractorImpl)

    fun inject(interactor: FreeSpaceInteractorImpl)

    fun inject(interactor: FiltersInteractorImpl)

    fun inject(interactor: MyOrdersInteractorImpl)

    /**
     * Activities are injected through this same app-wide graph; there is no per-screen scope.
     */
    fun inject(activity: NotificationActivity)
}
