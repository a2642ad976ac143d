/*
 * Stand-in for a part of Firebase components that is served under other names only; written
 * from what com.google.firebase.components.zzf and zzh call.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/** Creates the component's instance from its factory on the first get(), once. */
public class zzj<T> implements Provider<T> {
  private Component.Factory<T> factory;
  private final zza container;
  private volatile T instance;

  public zzj(Component.Factory<T> factory, zza container) {
    this.factory = factory;
    this.container = container;
  }

  @Override
  public T get() {
    if (instance == null) {
      synchronized (this) {
        if (instance == null) {
          instance = factory.create(container);
          factory = null;
        }
      }
    }
    return instance;
  }
}
