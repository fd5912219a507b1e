/*
 * Provides an OrderEndInteractorImpl with an order repository and a temporary-image repository
 * after it is built, using Dagger's MembersInjector contract. The providers are fixed at
 * construction, and create only calls the constructor. Every injectMembers call pulls from both
 * providers afresh, so sharing follows their scope.
 */
package com.briritia.tandemtrack.business.orders.order;

import com.briritia.tandemtrack.data.repositories.api.image.TempImageApiRepository;
import com.briritia.tandemtrack.data.repositories.api.order.OrderApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderEndInteractorImpl_MembersInjector implements MembersInjector<OrderEndInteractorImpl> {
  private final Provider<OrderApiRepository> repositoryProvider;

  private final Provider<TempImageApiRepository> tempImageApiRepositoryProvider;

  public OrderEndInteractorImpl_MembersInjector(
      Provider<OrderApiRepository> repositoryProvider,
      Provider<TempImageApiRepository> tempImageApiRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.tempImageApiRepositoryProvider = tempImageApiRepositoryProvider;
  }

  public static MembersInjector<OrderEndInteractorImpl> create(
      Provider<OrderApiRepository> repositoryProvider,
      Provider<TempImageApiRepository> tempImageApiRepositoryProvider) {
    return new OrderEndInteractorImpl_MembersInjector(
        repositoryProvider, tempImageApiRepositoryProvider);
  }

  @Override
  public void injectMembers(OrderEndInteractorImpl instance) {
    // Null is refused before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order repository is written first, so a failing image-repository get leaves a partly
    // injected target. Both fields must stay visible from this package.
    instance.repository = repositoryProvider.get();
    instance.tempImageApiRepository = tempImageApiRepositoryProvider.get();
  }
}
