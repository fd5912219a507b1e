/*
 * Wires a MyOrdersInteractorImpl with its order and preferences repositories once the object
 * already exists, using Dagger's MembersInjector contract. The injector holds both providers from
 * construction, and create just forwards to the constructor. Each injectMembers call reads both
 * providers again, in field order.
 */
package com.briritia.tandemtrack.business.orders.myorders;

import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository;
import com.briritia.tandemtrack.data.repositories.api.order.OrderApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyOrdersInteractorImpl_MembersInjector implements MembersInjector<MyOrdersInteractorImpl> {
  private final Provider<OrderApiRepository> repositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public MyOrdersInteractorImpl_MembersInjector(
      Provider<OrderApiRepository> repositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  public static MembersInjector<MyOrdersInteractorImpl> create(
      Provider<OrderApiRepository> repositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new MyOrdersInteractorImpl_MembersInjector(
        repositoryProvider, preferencesRepositoryProvider);
  }

  @Override
  public void injectMembers(MyOrdersInteractorImpl instance) {
    // A null target fails here, before any dependency is produced.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If the preferences provider throws, the order repository stays assigned and the preferences
    // field keeps its previous value. Both fields must remain visible from this package.
    instance.repository = repositoryProvider.get();
    instance.preferencesRepository = preferencesRepositoryProvider.get();
  }
}
