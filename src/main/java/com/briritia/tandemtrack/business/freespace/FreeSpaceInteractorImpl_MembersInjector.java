/*
 * Gives an already-built FreeSpaceInteractorImpl its geo and free-space repositories, through
 * Dagger's MembersInjector contract. The two providers are fixed at construction, with create only
 * forwarding to the constructor. Each injectMembers call then pulls a value from both providers in
 * turn.
 */
package com.briritia.tandemtrack.business.freespace;

import com.briritia.tandemtrack.data.repositories.api.freespace.FreeSpaceApiRepository;
import com.briritia.tandemtrack.data.repositories.api.geo.GeoApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FreeSpaceInteractorImpl_MembersInjector implements MembersInjector<FreeSpaceInteractorImpl> {
  private final Provider<GeoApiRepository> geoApiRepositoryProvider;

  private final Provider<FreeSpaceApiRepository> freeSpaceApiRepositoryProvider;

  public FreeSpaceInteractorImpl_MembersInjector(
      Provider<GeoApiRepository> geoApiRepositoryProvider,
      Provider<FreeSpaceApiRepository> freeSpaceApiRepositoryProvider) {
    this.geoApiRepositoryProvider = geoApiRepositoryProvider;
    this.freeSpaceApiRepositoryProvider = freeSpaceApiRepositoryProvider;
  }

  public static MembersInjector<FreeSpaceInteractorImpl> create(
      Provider<GeoApiRepository> geoApiRepositoryProvider,
      Provider<FreeSpaceApiRepository> freeSpaceApiRepositoryProvider) {
    return new FreeSpaceInteractorImpl_MembersInjector(
        geoApiRepositoryProvider, freeSpaceApiRepositoryProvider);
  }

  @Override
  public void injectMembers(FreeSpaceInteractorImpl instance) {
    // Null is refused before either provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Geo is fetched first, so if the free-space provider throws, the target keeps its new geo
    // repository and its old free-space one. Both fields must stay visible from this package for
    // these direct writes.
    instance.geoApiRepository = geoApiRepositoryProvider.get();
    instance.freeSpaceApiRepository = freeSpaceApiRepositoryProvider.get();
  }
}
