/*
 * Sets the single repository field of a FaqInteractorImpl from a provider held since construction,
 * as a Dagger MembersInjector for an instance built elsewhere.
 */
package com.briritia.tandemtrack.business.faq;

import com.briritia.tandemtrack.data.repositories.api.faq.FaqApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaqInteractorImpl_MembersInjector implements MembersInjector<FaqInteractorImpl> {
  private final Provider<FaqApiRepository> repositoryProvider;

  public FaqInteractorImpl_MembersInjector(Provider<FaqApiRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<FaqInteractorImpl> create(
      Provider<FaqApiRepository> repositoryProvider) {
    return new FaqInteractorImpl_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(FaqInteractorImpl instance) {
    // A null target throws before the provider's get is ever called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field must stay visible from this package for this direct write, and each call asks the
    // provider again.
    instance.repository = repositoryProvider.get();
  }
}
