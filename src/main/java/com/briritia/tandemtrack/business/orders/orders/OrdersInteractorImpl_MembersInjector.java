/*
 * Fills the two repository fields of an OrdersInteractorImpl that already exists, taking one
 * object from each provider on every call. DaggerAppComponent builds this injector once through
 * create and calls injectMembers from its inject(OrdersInteractorImpl) method.
 */
package com.briritia.tandemtrack.business.orders.orders;

import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository;
import com.briritia.tandemtrack.data.repositories.api.order.OrderApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrdersInteractorImpl_MembersInjector implements MembersInjector<OrdersInteractorImpl> {
  private final Provider<OrderApiRepository> repositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public OrdersInteractorImpl_MembersInjector(
      Provider<OrderApiRepository> repositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  public static MembersInjector<OrdersInteractorImpl> create(
      Provider<OrderApiRepository> repositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new OrdersInteractorImpl_MembersInjector(repositoryProvider, preferencesRepositoryProvider);
  }

  @Override
  public void injectMembers(OrdersInteractorImpl instance) {
    // A null target fails here, before either provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again; DaggerAppComponent passes DoubleCheck-wrapped providers,
    // so repeated injections receive the same repository objects.
    instance.repository = repositoryProvider.get();
    instance.preferencesRepository = preferencesRepositoryProvider.get();
  }
}
