/*
 * Injects an order repository and a preferences repository into a MapInteractorImpl that was
 * created elsewhere, as a Dagger MembersInjector. The providers are captured once, and every
 * injectMembers call reads them again. Whether two map interactors end up sharing a repository
 * therefore depends on each provider's scope.
 */
package com.briritia.tandemtrack.business.map;

import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository;
import com.briritia.tandemtrack.data.repositories.api.order.OrderApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapInteractorImpl_MembersInjector implements MembersInjector<MapInteractorImpl> {
  private final Provider<OrderApiRepository> repositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public MapInteractorImpl_MembersInjector(
      Provider<OrderApiRepository> repositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  public static MembersInjector<MapInteractorImpl> create(
      Provider<OrderApiRepository> repositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new MapInteractorImpl_MembersInjector(
        repositoryProvider, preferencesRepositoryProvider);
  }

  @Override
  public void injectMembers(MapInteractorImpl instance) {
    // A null target throws before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order repository is set before the preferences one, so a failing second get leaves the
    // first already assigned. Both fields must stay reachable from this package.
    instance.repository = repositoryProvider.get();
    instance.preferencesRepository = preferencesRepositoryProvider.get();
  }
}
