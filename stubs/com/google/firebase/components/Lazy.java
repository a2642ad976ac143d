/*
 * Stand-in for a part of Firebase components (its component runtime of 2018, not served); written
 * from what com.google.firebase.components.ComponentRuntime and EventBus call.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/** Creates the component's instance from its factory on the first get(), once. */
public class Lazy<T> implements Provider<T> {
  private Component.Factory<T> factory;
  private final AbstractComponentContainer container;
  private volatile T instance;

  public Lazy(Component.Factory<T> factory, AbstractComponentContainer container) {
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
