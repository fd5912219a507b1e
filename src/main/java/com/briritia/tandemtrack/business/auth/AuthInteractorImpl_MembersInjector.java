/*
 * Fills the three repository fields of an AuthInteractorImpl that was built elsewhere, using
 * Dagger's MembersInjector contract. A caller builds the injector once, through create or the
 * constructor, and then calls injectMembers on each target. Every call asks each provider for a
 * value again, so whether targets share a repository depends on how that provider is scoped.
 */
package com.briritia.tandemtrack.business.auth;

import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository;
import com.briritia.tandemtrack.data.repositories.api.auth.AuthApiRepository;
import com.briritia.tandemtrack.data.repositories.api.notifications.NotificationApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthInteractorImpl_MembersInjector implements MembersInjector<AuthInteractorImpl> {
  private final Provider<AuthApiRepository> accountApiRepositoryProvider;

  private final Provider<PreferencesRepository> prefsRepProvider;

  private final Provider<NotificationApiRepository> notificationApiRepositoryProvider;

  public AuthInteractorImpl_MembersInjector(
      Provider<AuthApiRepository> accountApiRepositoryProvider,
      Provider<PreferencesRepository> prefsRepProvider,
      Provider<NotificationApiRepository> notificationApiRepositoryProvider) {
    this.accountApiRepositoryProvider = accountApiRepositoryProvider;
    this.prefsRepProvider = prefsRepProvider;
    this.notificationApiRepositoryProvider = notificationApiRepositoryProvider;
  }

  public static MembersInjector<AuthInteractorImpl> create(
      Provider<AuthApiRepository> accountApiRepositoryProvider,
      Provider<PreferencesRepository> prefsRepProvider,
      Provider<NotificationApiRepository> notificationApiRepositoryProvider) {
    return new AuthInteractorImpl_MembersInjector(
        accountApiRepositoryProvider, prefsRepProvider, notificationApiRepositoryProvider);
  }

  @Override
  public void injectMembers(AuthInteractorImpl instance) {
    // A null target fails here, before any provider is asked for a value, so no dependency is
    // created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written directly, so they must stay visible from this package. The get calls run
    // in this order, so if the second one throws, the first field is already set and the third
    // keeps its old value.
    instance.accountApiRepository = accountApiRepositoryProvider.get();
    instance.prefsRep = prefsRepProvider.get();
    instance.notificationApiRepository = notificationApiRepositoryProvider.get();
  }
}
