/*
 * Adapts the module's NotificationApiRepository provider to Dagger's Factory interface: get()
 * calls the module and rejects null with a NullPointerException.
 */
package com.briritia.tandemtrack.dagger.modules;

import com.briritia.tandemtrack.data.repositories.api.notifications.NotificationApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideNotificationApiRepositoryFactory implements Factory<NotificationApiRepository> {
  private final ApiModule module;
  
  public ApiModule_ProvideNotificationApiRepositoryFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public NotificationApiRepository get() {
    // The message gives the cause: a module method not marked @Nullable may not return null, so a
    // null here is treated as an error.
    return Preconditions.checkNotNull(module.provideNotificationApiRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationApiRepository> create(ApiModule module) {
    return new ApiModule_ProvideNotificationApiRepositoryFactory(module);
  }
}
