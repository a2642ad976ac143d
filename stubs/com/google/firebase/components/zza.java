/*
 * Stand-in for a part of Firebase components that is served under other names only; written
 * from what com.google.firebase.components.zzf and zzh call.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/** A container that hands out the instances of the components it holds. */
public abstract class zza {
  public abstract <T> Provider<T> getProvider(Class<T> anInterface);

  public <T> T get(Class<T> anInterface) {
    Provider<T> provider = getProvider(anInterface);
    return provider == null ? null : provider.get();
  }
}
