/*
 * Builds the application's object graph. Builder collects three modules and build checks or
 * defaults them; the private constructor then runs initialize, which turns each module factory
 * into a provider and groups providers into one members injector per target type. The API
 * repositories, the context and the account preferences repository are wrapped in DoubleCheck, so
 * within one component every injector hands out the same instance of each. Every inject overload
 * forwards its target to the matching injector, filling fields on objects created elsewhere, such
 * as services, activities, interceptors and interactors.
 */
package com.briritia.tandemtrack.dagger.components;

import android.content.Context;

import com.briritia.tandemtrack.business.auth.AuthInteractorImpl;
import com.briritia.tandemtrack.business.auth.AuthInteractorImpl_MembersInjector;
import com.briritia.tandemtrack.business.faq.FaqInteractorImpl;
import com.briritia.tandemtrack.business.faq.FaqInteractorImpl_MembersInjector;
import com.briritia.tandemtrack.business.filters.FiltersInteractorImpl;
import com.briritia.tandemtrack.business.filters.FiltersInteractorImpl_MembersInjector;
import com.briritia.tandemtrack.business.freespace.FreeSpaceInteractorImpl;
import com.briritia.tandemtrack.business.freespace.FreeSpaceInteractorImpl_MembersInjector;
import com.briritia.tandemtrack.business.map.MapInteractorImpl;
import com.briritia.tandemtrack.business.map.MapInteractorImpl_MembersInjector;
import com.briritia.tandemtrack.business.menu.MenuInteractorImpl;
import com.briritia.tandemtrack.business.menu.MenuInteractorImpl_MembersInjector;
import com.briritia.tandemtrack.business.notifications.NotificationsInteractorImpl;
import com.briritia.tandemtrack.business.notifications.NotificationsInteractorImpl_MembersInjector;
import com.briritia.tandemtrack.business.orders.myorders.MyOrdersInteractorImpl;
import com.briritia.tandemtrack.business.orders.myorders.MyOrdersInteractorImpl_MembersInjector;
import com.briritia.tandemtrack.business.orders.order.OrderEndInteractorImpl;
import com.briritia.tandemtrack.business.orders.order.OrderEndInteractorImpl_MembersInjector;
import com.briritia.tandemtrack.business.orders.order.OrderInteractorImpl;
import com.briritia.tandemtrack.business.orders.order.OrderInteractorImpl_MembersInjector;
import com.briritia.tandemtrack.business.orders.orders.OrdersInteractorImpl;
import com.briritia.tandemtrack.business.orders.orders.OrdersInteractorImpl_MembersInjector;
import com.briritia.tandemtrack.business.profile.ProfileInteractorImpl;
import com.briritia.tandemtrack.business.profile.ProfileInteractorImpl_MembersInjector;
import com.briritia.tandemtrack.dagger.modules.ApiModule;
import com.briritia.tandemtrack.dagger.modules.ApiModule_ProvideAuthApiRepositoryFactory;
import com.briritia.tandemtrack.dagger.modules.ApiModule_ProvideFaqApiRepositoryFactory;
import com.briritia.tandemtrack.dagger.modules.ApiModule_ProvideFreeSpaceRepositoryFactory;
import com.briritia.tandemtrack.dagger.modules.ApiModule_ProvideGeoApiRepositoryFactory;
import com.briritia.tandemtrack.dagger.modules.ApiModule_ProvideNotificationApiRepositoryFactory;
import com.briritia.tandemtrack.dagger.modules.ApiModule_ProvideOrderApiRepositoryFactory;
import com.briritia.tandemtrack.dagger.modules.ApiModule_ProvideProfileApiRepositoryFactory;
import com.briritia.tandemtrack.dagger.modules.ApiModule_ProvideTempImageApiRepositoryFactory;
import com.briritia.tandemtrack.dagger.modules.AppModule;
import com.briritia.tandemtrack.dagger.modules.AppModule_ProvideContextFactory;
import com.briritia.tandemtrack.dagger.modules.DataModule;
import com.briritia.tandemtrack.dagger.modules.DataModule_ProvideAccountPreferencesRepositoryFactory;
import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository;
import com.briritia.tandemtrack.data.repositories.api.ChuckInterceptorWrapper;
import com.briritia.tandemtrack.data.repositories.api.ChuckInterceptorWrapper_MembersInjector;
import com.briritia.tandemtrack.data.repositories.api.HeaderInterceptor;
import com.briritia.tandemtrack.data.repositories.api.HeaderInterceptor_MembersInjector;
import com.briritia.tandemtrack.data.repositories.api.auth.AuthApiRepository;
import com.briritia.tandemtrack.data.repositories.api.faq.FaqApiRepository;
import com.briritia.tandemtrack.data.repositories.api.freespace.FreeSpaceApiRepository;
import com.briritia.tandemtrack.data.repositories.api.geo.GeoApiRepository;
import com.briritia.tandemtrack.data.repositories.api.image.TempImageApiRepository;
import com.briritia.tandemtrack.data.repositories.api.notifications.NotificationApiRepository;
import com.briritia.tandemtrack.data.repositories.api.notifications.NotificationApiRepositoryImpl;
import com.briritia.tandemtrack.data.repositories.api.notifications.NotificationApiRepositoryImpl_MembersInjector;
import com.briritia.tandemtrack.data.repositories.api.order.OrderApiRepository;
import com.briritia.tandemtrack.data.repositories.api.profile.ProfileApiRepository;
import com.briritia.tandemtrack.notifications.FirebaseInstanceIDService;
import com.briritia.tandemtrack.notifications.FirebaseInstanceIDService_MembersInjector;
import com.briritia.tandemtrack.notifications.MessagingService;
import com.briritia.tandemtrack.notifications.MessagingService_MembersInjector;
import com.briritia.tandemtrack.tracker.TrackerService;
import com.briritia.tandemtrack.tracker.TrackerService_MembersInjector;
import com.briritia.tandemtrack.ui.main.notification.NotificationActivity;
import com.briritia.tandemtrack.ui.main.notification.NotificationActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Injector fields are assigned once in initialize and reused by every inject call; they hold
   * providers, not repository objects.
   */
  private MembersInjector<TrackerService> trackerServiceMembersInjector;

  private MembersInjector<ChuckInterceptorWrapper> chuckInterceptorWrapperMembersInjector;

  private MembersInjector<HeaderInterceptor> headerInterceptorMembersInjector;

  private MembersInjector<AuthInteractorImpl> authInteractorImplMembersInjector;

  private MembersInjector<OrdersInteractorImpl> ordersInteractorImplMembersInjector;

  private MembersInjector<OrderInteractorImpl> orderInteractorImplMembersInjector;

  private MembersInjector<FaqInteractorImpl> faqInteractorImplMembersInjector;

  private MembersInjector<FirebaseInstanceIDService> firebaseInstanceIDServiceMembersInjector;

  private MembersInjector<MessagingService> messagingServiceMembersInjector;

  private MembersInjector<ProfileInteractorImpl> profileInteractorImplMembersInjector;

  private MembersInjector<MenuInteractorImpl> menuInteractorImplMembersInjector;

  private MembersInjector<MapInteractorImpl> mapInteractorImplMembersInjector;

  private MembersInjector<FreeSpaceInteractorImpl> freeSpaceInteractorImplMembersInjector;

  private MembersInjector<FiltersInteractorImpl> filtersInteractorImplMembersInjector;

  private MembersInjector<MyOrdersInteractorImpl> myOrdersInteractorImplMembersInjector;

  private MembersInjector<OrderEndInteractorImpl> orderEndInteractorImplMembersInjector;

  private MembersInjector<NotificationsInteractorImpl> notificationsInteractorImplMembersInjector;

  /**
   * Provider fields are all DoubleCheck-wrapped: the first get builds the object, and later gets
   * return that same object for the life of this component.
   */
  private Provider<ProfileApiRepository> provideProfileApiRepositoryProvider;

  private Provider<PreferencesRepository> provideAccountPreferencesRepositoryProvider;

  private MembersInjector<NotificationApiRepositoryImpl> notificationApiRepositoryImplMembersInjector;

  private MembersInjector<NotificationActivity> notificationActivityMembersInjector;

  /**
   * The context provider is consumed by the preferences repository factory and by the
   * ChuckInterceptorWrapper injector.
   */
  private Provider<Context> provideContextProvider;

  private Provider<AuthApiRepository> provideAuthApiRepositoryProvider;

  private Provider<NotificationApiRepository> provideNotificationApiRepositoryProvider;

  private Provider<OrderApiRepository> provideOrderApiRepositoryProvider;

  private Provider<FaqApiRepository> provideFaqApiRepositoryProvider;

  private Provider<TempImageApiRepository> provideTempImageApiRepositoryProvider;

  private Provider<FreeSpaceApiRepository> provideFreeSpaceRepositoryProvider;

  private Provider<GeoApiRepository> provideGeoApiRepositoryProvider;

  /**
   * Private, so the only path in is Builder.build, which guarantees appModule is set and the other
   * two modules are non-null before initialize reads them.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: a factory or injector receives the current value of a provider
   * field, so every provider must be assigned above its first use, or null would be captured
   * instead.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The profile repository is created from apiModule and shared by the tracker service and
    // profile interactor injectors below.
    this.provideProfileApiRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideProfileApiRepositoryFactory.create(builder.apiModule));
    // Context is assigned before the preferences repository because that factory takes
    // provideContextProvider on the next line.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
    // The account preferences repository is the most shared dependency; tracker, header
    // interceptor, auth, orders, firebase, profile, menu, map, filters, my-orders and notification
    // repository injectors all receive this one provider.
    this.provideAccountPreferencesRepositoryProvider = DoubleCheck.provider(DataModule_ProvideAccountPreferencesRepositoryFactory.create(builder.dataModule, provideContextProvider));
    // Tracker service and profile interactor get the same profile repository and preferences
    // instances through these shared providers.
    this.trackerServiceMembersInjector = TrackerService_MembersInjector.create(provideProfileApiRepositoryProvider, provideAccountPreferencesRepositoryProvider);
    this.chuckInterceptorWrapperMembersInjector = ChuckInterceptorWrapper_MembersInjector.create(provideContextProvider);
    this.headerInterceptorMembersInjector = HeaderInterceptor_MembersInjector.create(provideAccountPreferencesRepositoryProvider);
    // Auth and notification repository providers are created here because the auth injector on the
    // following lines needs both.
    this.provideAuthApiRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideAuthApiRepositoryFactory.create(builder.apiModule));
    this.provideNotificationApiRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideNotificationApiRepositoryFactory.create(builder.apiModule));
    this.authInteractorImplMembersInjector = AuthInteractorImpl_MembersInjector.create(provideAuthApiRepositoryProvider, provideAccountPreferencesRepositoryProvider, provideNotificationApiRepositoryProvider);
    // One order repository provider is handed to seven injectors: orders, order, messaging, map,
    // my-orders, order-end and notification activity.
    this.provideOrderApiRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideOrderApiRepositoryFactory.create(builder.apiModule));
    // Orders interactor receives both the order repository and the preferences repository,
    // matching OrdersInteractorImpl_MembersInjector's two fields.
    this.ordersInteractorImplMembersInjector = OrdersInteractorImpl_MembersInjector.create(provideOrderApiRepositoryProvider, provideAccountPreferencesRepositoryProvider);
    this.orderInteractorImplMembersInjector = OrderInteractorImpl_MembersInjector.create(provideOrderApiRepositoryProvider);
    this.provideFaqApiRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideFaqApiRepositoryFactory.create(builder.apiModule));
    this.faqInteractorImplMembersInjector = FaqInteractorImpl_MembersInjector.create(provideFaqApiRepositoryProvider);
    // The firebase instance-ID service gets the preferences and notification repositories, both
    // already assigned above.
    this.firebaseInstanceIDServiceMembersInjector = FirebaseInstanceIDService_MembersInjector.create(provideAccountPreferencesRepositoryProvider, provideNotificationApiRepositoryProvider);
    // Messaging service combines the notification and order repositories; both providers exist by
    // this point, so the order of these lines is safe to keep.
    this.messagingServiceMembersInjector = MessagingService_MembersInjector.create(provideNotificationApiRepositoryProvider, provideOrderApiRepositoryProvider);
    // The temporary-image provider must precede the profile injector on the next line and the
    // order-end injector further down.
    this.provideTempImageApiRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideTempImageApiRepositoryFactory.create(builder.apiModule));
    // Argument order matches ProfileInteractorImpl_MembersInjector.create: profile, preferences,
    // then temporary-image provider.
    this.profileInteractorImplMembersInjector = ProfileInteractorImpl_MembersInjector.create(provideProfileApiRepositoryProvider, provideAccountPreferencesRepositoryProvider, provideTempImageApiRepositoryProvider);
    this.menuInteractorImplMembersInjector = MenuInteractorImpl_MembersInjector.create(provideNotificationApiRepositoryProvider, provideAccountPreferencesRepositoryProvider);
    this.mapInteractorImplMembersInjector = MapInteractorImpl_MembersInjector.create(provideOrderApiRepositoryProvider, provideAccountPreferencesRepositoryProvider);
    // Geo and free-space providers are used only by the free-space interactor injector that
    // follows.
    this.provideGeoApiRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideGeoApiRepositoryFactory.create(builder.apiModule));
    this.provideFreeSpaceRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideFreeSpaceRepositoryFactory.create(builder.apiModule));
    this.freeSpaceInteractorImplMembersInjector = FreeSpaceInteractorImpl_MembersInjector.create(provideGeoApiRepositoryProvider, provideFreeSpaceRepositoryProvider);
    // The filters interactor depends on preferences alone.
    this.filtersInteractorImplMembersInjector = FiltersInteractorImpl_MembersInjector.create(provideAccountPreferencesRepositoryProvider);
    this.myOrdersInteractorImplMembersInjector = MyOrdersInteractorImpl_MembersInjector.create(provideOrderApiRepositoryProvider, provideAccountPreferencesRepositoryProvider);
    this.orderEndInteractorImplMembersInjector = OrderEndInteractorImpl_MembersInjector.create(provideOrderApiRepositoryProvider, provideTempImageApiRepositoryProvider);
    this.notificationsInteractorImplMembersInjector = NotificationsInteractorImpl_MembersInjector.create(provideNotificationApiRepositoryProvider);
    // The notification repository implementation receives only the preferences repository through
    // field injection.
    this.notificationApiRepositoryImplMembersInjector = NotificationApiRepositoryImpl_MembersInjector.create(provideAccountPreferencesRepositoryProvider);
    // The notification activity receives the order repository.
    this.notificationActivityMembersInjector = NotificationActivity_MembersInjector.create(provideOrderApiRepositoryProvider);
  }

  @Override
  public void inject(TrackerService service) {
    // Each inject method is a single delegation; the target must be created already, and this
    // method only fills its injectable fields.
    trackerServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(ChuckInterceptorWrapper interceptor) {
    chuckInterceptorWrapperMembersInjector.injectMembers(interceptor);
  }

  @Override
  public void inject(HeaderInterceptor headerInterceptor) {
    headerInterceptorMembersInjector.injectMembers(headerInterceptor);
  }

  @Override
  public void inject(AuthInteractorImpl interactorImpl) {
    authInteractorImplMembersInjector.injectMembers(interactorImpl);
  }

  @Override
  public void inject(OrdersInteractorImpl interactorImpl) {
    // A null interactor makes OrdersInteractorImpl_MembersInjector throw NullPointerException
    // before any repository is requested.
    ordersInteractorImplMembersInjector.injectMembers(interactorImpl);
  }

  @Override
  public void inject(OrderInteractorImpl interactorImpl) {
    orderInteractorImplMembersInjector.injectMembers(interactorImpl);
  }

  @Override
  public void inject(FaqInteractorImpl interactorImpl) {
    faqInteractorImplMembersInjector.injectMembers(interactorImpl);
  }

  @Override
  public void inject(FirebaseInstanceIDService firebaseInstanceIDService) {
    firebaseInstanceIDServiceMembersInjector.injectMembers(firebaseInstanceIDService);
  }

  @Override
  public void inject(MessagingService messagingService) {
    messagingServiceMembersInjector.injectMembers(messagingService);
  }

  @Override
  public void inject(ProfileInteractorImpl interactorImpl) {
    // Fills repository, preferences and temporary-image fields in that order.
    profileInteractorImplMembersInjector.injectMembers(interactorImpl);
  }

  @Override
  public void inject(MenuInteractorImpl interactorImpl) {
    menuInteractorImplMembersInjector.injectMembers(interactorImpl);
  }

  @Override
  public void inject(MapInteractorImpl interactorImpl) {
    mapInteractorImplMembersInjector.injectMembers(interactorImpl);
  }

  @Override
  public void inject(FreeSpaceInteractorImpl interactorImpl) {
    freeSpaceInteractorImplMembersInjector.injectMembers(interactorImpl);
  }

  @Override
  public void inject(FiltersInteractorImpl interactorImpl) {
    filtersInteractorImplMembersInjector.injectMembers(interactorImpl);
  }

  @Override
  public void inject(MyOrdersInteractorImpl myOrdersInteractorImpl) {
    myOrdersInteractorImplMembersInjector.injectMembers(myOrdersInteractorImpl);
  }

  @Override
  public void inject(OrderEndInteractorImpl orderEndInteractorImpl) {
    orderEndInteractorImplMembersInjector.injectMembers(orderEndInteractorImpl);
  }

  @Override
  public void inject(NotificationsInteractorImpl notificationsInteractorImpl) {
    notificationsInteractorImplMembersInjector.injectMembers(notificationsInteractorImpl);
  }

  @Override
  public void inject(NotificationApiRepositoryImpl notificationApiRepositoryImpl) {
    notificationApiRepositoryImplMembersInjector.injectMembers(notificationApiRepositoryImpl);
  }

  @Override
  public void inject(NotificationActivity notificationActivity) {
    notificationActivityMembersInjector.injectMembers(notificationActivity);
  }

  /**
   * Module fields start null; build decides which may be defaulted and which must be supplied.
   */
  public static final class Builder {
    private ApiModule apiModule;

    private AppModule appModule;

    private DataModule dataModule;

    private Builder() {
    }

    public AppComponent build() {
      // ApiModule falls back to a new instance built with its no-argument constructor when none
      // was supplied.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      // AppModule has no fallback: build throws IllegalStateException naming the class unless
      // appModule was called first, so builder().apiModule(a).build() fails while
      // builder().appModule(m).build() succeeds.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // DataModule is defaulted the same way as ApiModule.
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      // Each build call creates a fresh component whose initialize wraps new DoubleCheck
      // providers, so two components built from one builder share module objects but not their
      // single instances.
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull rejects a null module immediately instead of letting build substitute a
      // default; setters may be called in any order, and a later call replaces an earlier one.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      // Supplying an ApiModule here replaces the default instance build would otherwise create.
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
