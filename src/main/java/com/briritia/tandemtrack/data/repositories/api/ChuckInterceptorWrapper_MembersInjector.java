/*
 * Sets the context field of an already created ChuckInterceptorWrapper from a Context provider;
 * this injector leaves the field untouched until injectMembers runs.
 */
package com.briritia.tandemtrack.data.repositories.api;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChuckInterceptorWrapper_MembersInjector implements MembersInjector<ChuckInterceptorWrapper> {
  private final Provider<Context> contextProvider;

  public ChuckInterceptorWrapper_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<ChuckInterceptorWrapper> create(Provider<Context> contextProvider) {
    return new ChuckInterceptorWrapper_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(ChuckInterceptorWrapper instance) {
    // A null target is rejected before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so injecting the same object twice replaces the
    // earlier value.
    instance.context = contextProvider.get();
  }
}
