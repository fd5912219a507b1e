/*
 * Supplies TempImageApiRepository to Dagger, calling the module's provider method on each get()
 * and rejecting null results.
 */
package com.briritia.tandemtrack.dagger.modules;

import com.briritia.tandemtrack.data.repositories.api.image.TempImageApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideTempImageApiRepositoryFactory implements Factory<TempImageApiRepository> {
  private final ApiModule module;
  
  public ApiModule_ProvideTempImageApiRepositoryFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public TempImageApiRepository get() {
    return Preconditions.checkNotNull(module.provideTempImageApiRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The static create() is a shortcut to the constructor; the module reference is kept for the
   * factory's whole lifetime.
   */
  public static Factory<TempImageApiRepository> create(ApiModule module) {
    return new ApiModule_ProvideTempImageApiRepositoryFactory(module);
  }
}
