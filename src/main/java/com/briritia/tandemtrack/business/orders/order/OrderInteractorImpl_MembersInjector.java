/*
 * Assigns the order repository of an OrderInteractorImpl created elsewhere, as a Dagger
 * MembersInjector holding one provider from construction.
 */
package com.briritia.tandemtrack.business.orders.order;

import com.briritia.tandemtrack.data.repositories.api.order.OrderApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderInteractorImpl_MembersInjector implements MembersInjector<OrderInteractorImpl> {
  private final Provider<OrderApiRepository> repositoryProvider;

  public OrderInteractorImpl_MembersInjector(Provider<OrderApiRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<OrderInteractorImpl> create(
      Provider<OrderApiRepository> repositoryProvider) {
    return new OrderInteractorImpl_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(OrderInteractorImpl instance) {
    // A null target throws before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider runs on every injection, so instance sharing follows its scope; the field must
    // stay package-visible for this direct write.
    instance.repository = repositoryProvider.get();
  }
}
