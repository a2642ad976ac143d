/*
 * Stand-in for a part of Firebase components that is served under other names only; written
 * from what com.google.firebase.components.zzf and zzh call.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/** Gives a component's factory only the interfaces that the component declares as dependencies. */
public class zzl extends zza {
  private final Component<?> component;
  private final zza delegate;

  public zzl(Component<?> component, zza delegate) {
    this.component = component;
    this.delegate = delegate;
  }

  @Override
  public <T> Provider<T> getProvider(Class<T> anInterface) {
    for (Dependency dependency : component.zzb()) {
      if (dependency.zza() == anInterface) {
        return delegate.getProvider(anInterface);
      }
    }
    throw new IllegalArgumentException(
        String.format("%s is not a dependency of %s", anInterface, component));
  }
}
