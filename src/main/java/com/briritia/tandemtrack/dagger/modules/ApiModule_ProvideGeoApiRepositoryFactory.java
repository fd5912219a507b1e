/*
 * Exposes the module's GeoApiRepository provider method as a Dagger Factory and checks every
 * result for null.
 */
package com.briritia.tandemtrack.dagger.modules;

import com.briritia.tandemtrack.data.repositories.api.geo.GeoApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideGeoApiRepositoryFactory implements Factory<GeoApiRepository> {
  private final ApiModule module;
  
  public ApiModule_ProvideGeoApiRepositoryFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public GeoApiRepository get() {
    return Preconditions.checkNotNull(module.provideGeoApiRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The static create() and the public constructor build the same factory; create() just returns
   * it typed as Factory.
   */
  public static Factory<GeoApiRepository> create(ApiModule module) {
    return new ApiModule_ProvideGeoApiRepositoryFactory(module);
  }
}
