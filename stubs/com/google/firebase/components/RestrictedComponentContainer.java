/*
 * Stand-in for a part of Firebase components (its component runtime of 2018, not served); written
 * from what com.google.firebase.components.ComponentRuntime and EventBus call.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/** Gives a component's factory only the interfaces that the component declares as dependencies. */
public class RestrictedComponentContainer extends AbstractComponentContainer {
  private final Component<?> component;
  private final AbstractComponentContainer delegate;

  public RestrictedComponentContainer(Component<?> component, AbstractComponentContainer delegate) {
    this.component = component;
    this.delegate = delegate;
  }

  @Override
  public <T> Provider<T> getProvider(Class<T> anInterface) {
    for (Dependency dependency : component.getDependencies()) {
      if (dependency.getInterface() == anInterface) {
        return delegate.getProvider(anInterface);
      }
    }
    throw new IllegalArgumentException(
        String.format("%s is not a dependency of %s", anInterface, component));
  }
}
