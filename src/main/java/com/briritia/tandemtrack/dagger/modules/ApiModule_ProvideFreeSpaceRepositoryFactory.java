/*
 * Gives Dagger a FreeSpaceApiRepository by calling the module's provideFreeSpaceRepository on each
 * get() and failing fast on null.
 */
package com.briritia.tandemtrack.dagger.modules;

import com.briritia.tandemtrack.data.repositories.api.freespace.FreeSpaceApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideFreeSpaceRepositoryFactory implements Factory<FreeSpaceApiRepository> {
  private final ApiModule module;
  
  public ApiModule_ProvideFreeSpaceRepositoryFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public FreeSpaceApiRepository get() {
    // No instance is stored, so two get() calls each yield whatever the module returns at that
    // moment, possibly two distinct repositories.
    return Preconditions.checkNotNull(module.provideFreeSpaceRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FreeSpaceApiRepository> create(ApiModule module) {
    return new ApiModule_ProvideFreeSpaceRepositoryFactory(module);
  }
}
