/*
 * Supplies AuthApiRepository instances to Dagger: get() delegates to the module's provider method
 * and throws a NullPointerException if that method returns null.
 */
package com.briritia.tandemtrack.dagger.modules;

import com.briritia.tandemtrack.data.repositories.api.auth.AuthApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideAuthApiRepositoryFactory implements Factory<AuthApiRepository> {
  private final ApiModule module;
  
  public ApiModule_ProvideAuthApiRepositoryFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public AuthApiRepository get() {
    // Nothing is cached here; every get() calls the module again, so reusing one instance is up to
    // the module itself.
    return Preconditions.checkNotNull(module.provideAuthApiRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthApiRepository> create(ApiModule module) {
    return new ApiModule_ProvideAuthApiRepositoryFactory(module);
  }
}
