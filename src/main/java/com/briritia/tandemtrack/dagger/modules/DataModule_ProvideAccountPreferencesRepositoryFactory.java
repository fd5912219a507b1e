/*
 * Builds the account PreferencesRepository for Dagger: get() fetches a Context from the injected
 * provider, passes it to the module's method and fails on a null result.
 */
package com.briritia.tandemtrack.dagger.modules;

import android.content.Context;

import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideAccountPreferencesRepositoryFactory implements Factory<PreferencesRepository> {
  private final DataModule module;
  
  /**
   * This provider is queried inside get(), not at construction, so the Context is looked up on
   * each request.
   */
  private final Provider<Context> contextProvider;

  public DataModule_ProvideAccountPreferencesRepositoryFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesRepository get() {
    // The Context is obtained before the module is called, so a failing provider stops get()
    // before the module method runs.
    return Preconditions.checkNotNull(module.provideAccountPreferencesRepository(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreferencesRepository> create(DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvideAccountPreferencesRepositoryFactory(module, contextProvider);
  }
}
