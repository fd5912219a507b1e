/*
 * Fills the preferences field of an existing HeaderInterceptor with a PreferencesRepository taken
 * from a provider; create() and the constructor build the same injector.
 */
package com.briritia.tandemtrack.data.repositories.api;

import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeaderInterceptor_MembersInjector implements MembersInjector<HeaderInterceptor> {
  private final Provider<PreferencesRepository> preferencesProvider;

  public HeaderInterceptor_MembersInjector(Provider<PreferencesRepository> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<HeaderInterceptor> create(
      Provider<PreferencesRepository> preferencesProvider) {
    return new HeaderInterceptor_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(HeaderInterceptor instance) {
    // A null target fails with a NullPointerException before any provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so it must stay accessible from this package.
    instance.preferences = preferencesProvider.get();
  }
}
