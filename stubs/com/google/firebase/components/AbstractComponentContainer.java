/*
 * Stand-in for a part of Firebase components (its component runtime of 2018, not served); written
 * from what com.google.firebase.components.ComponentRuntime and EventBus call.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/** A container that hands out the instances of the components it holds. */
public abstract class AbstractComponentContainer {
  public abstract <T> Provider<T> getProvider(Class<T> anInterface);

  public <T> T get(Class<T> anInterface) {
    Provider<T> provider = getProvider(anInterface);
    return provider == null ? null : provider.get();
  }
}
