/*
 * Supplies a FiltersInteractorImpl with its preferences repository after the object exists,
 * through Dagger's MembersInjector contract. The injector keeps one provider, and create simply
 * delegates to the constructor.
 */
package com.briritia.tandemtrack.business.filters;

import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FiltersInteractorImpl_MembersInjector implements MembersInjector<FiltersInteractorImpl> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public FiltersInteractorImpl_MembersInjector(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  public static MembersInjector<FiltersInteractorImpl> create(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new FiltersInteractorImpl_MembersInjector(preferencesRepositoryProvider);
  }

  @Override
  public void injectMembers(FiltersInteractorImpl instance) {
    // Rejecting null first means the provider is never asked for a value without a target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get runs on every injection, so sharing depends on the provider's scope, and the
    // field must stay package-visible.
    instance.preferencesRepository = preferencesRepositoryProvider.get();
  }
}
