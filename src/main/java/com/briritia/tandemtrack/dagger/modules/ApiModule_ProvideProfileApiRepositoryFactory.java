/*
 * Wraps the module's ProfileApiRepository provider as a Dagger Factory; each get() invokes it and
 * throws on a null return.
 */
package com.briritia.tandemtrack.dagger.modules;

import com.briritia.tandemtrack.data.repositories.api.profile.ProfileApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideProfileApiRepositoryFactory implements Factory<ProfileApiRepository> {
  private final ApiModule module;
  
  public ApiModule_ProvideProfileApiRepositoryFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public ProfileApiRepository get() {
    // If the module method throws, that exception passes straight through get(); the check
    // converts only a null return.
    return Preconditions.checkNotNull(module.provideProfileApiRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileApiRepository> create(ApiModule module) {
    return new ApiModule_ProvideProfileApiRepositoryFactory(module);
  }
}
