/*
 * Provides OrderApiRepository to Dagger by forwarding get() to the module's method and checking
 * that the result is non-null.
 */
package com.briritia.tandemtrack.dagger.modules;

import com.briritia.tandemtrack.data.repositories.api.order.OrderApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideOrderApiRepositoryFactory implements Factory<OrderApiRepository> {
  private final ApiModule module;
  
  public ApiModule_ProvideOrderApiRepositoryFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public OrderApiRepository get() {
    // Each call produces whatever the module returns now; this factory keeps no reference to
    // earlier results.
    return Preconditions.checkNotNull(module.provideOrderApiRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderApiRepository> create(ApiModule module) {
    return new ApiModule_ProvideOrderApiRepositoryFactory(module);
  }
}
