/*
 * Stand-in for a part of Firebase components (its component runtime of 2018, not served); written
 * from what com.google.firebase.components.ComponentRuntime and EventBus call.
 */
package com.google.firebase.components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The interfaces one instance is provided under, what it depends on, and the factory that makes it.
 */
public final class Component<T> {

  /** Makes a component's instance; it reaches its dependencies through the container it is given. */
  public interface Factory<T> {
    T create(AbstractComponentContainer container);
  }

  public static final int LAZY = 0;
  public static final int ALWAYS_EAGER = 1;
  public static final int EAGER_IN_DEFAULT_APP = 2;

  private final Set<Class<? super T>> providedInterfaces;
  private final Set<Dependency> dependencies;
  private final int instantiation;
  private final Factory<T> factory;

  public Component(Set<Class<? super T>> providedInterfaces, Set<Dependency> dependencies,
      int instantiation, Factory<T> factory) {
    this.providedInterfaces = Collections.unmodifiableSet(providedInterfaces);
    this.dependencies = Collections.unmodifiableSet(dependencies);
    this.instantiation = instantiation;
    this.factory = factory;
  }

  @SafeVarargs
  public static <T> Component<T> of(T instance, Class<T> anInterface, Class<? super T>... additionalInterfaces) {
    Set<Class<? super T>> interfaces = new HashSet<>();
    interfaces.add(anInterface);
    Collections.addAll(interfaces, additionalInterfaces);
    return new Component<>(interfaces, new HashSet<>(), LAZY, container -> instance);
  }

  public Set<Class<? super T>> getProvidedInterfaces() {
    return providedInterfaces;
  }

  public Set<Dependency> getDependencies() {
    return dependencies;
  }

  public Factory<T> getFactory() {
    return factory;
  }

  public boolean isAlwaysEager() {
    return instantiation == ALWAYS_EAGER;
  }

  public boolean isEagerInDefaultApp() {
    return instantiation == EAGER_IN_DEFAULT_APP;
  }

  @Override
  public String toString() {
    return "Component" + providedInterfaces;
  }
}
