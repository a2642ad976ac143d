/*
 * Stand-in for a part of Firebase components (its component runtime of 2018, not served); written
 * from what com.google.firebase.components.ComponentRuntime and EventBus call.
 */
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Orders components so that each comes after the components that provide its dependencies. */
final class ComponentSorter {
  static List<Component<?>> sorted(List<Component<?>> components) {
    Map<Class<?>, Component<?>> providers = new HashMap<>();
    for (Component<?> component : components) {
      for (Class<?> anInterface : component.getProvidedInterfaces()) {
        // A second component for the same interface silently replaces the first here, while the
        // real runtime rejects duplicate providers with IllegalArgumentException.
        providers.put(anInterface, component);
      }
    }
    List<Component<?>> sorted = new ArrayList<>();
    List<Component<?>> visiting = new ArrayList<>();
    for (Component<?> component : components) {
      visit(component, providers, visiting, sorted);
    }
    return sorted;
  }

  private static void visit(Component<?> component, Map<Class<?>, Component<?>> providers,
      List<Component<?>> visiting, List<Component<?>> sorted) {
    if (sorted.contains(component)) {
      return;
    }
    if (visiting.contains(component)) {
      // A cycle raises IllegalStateException here; the real runtime raises its own
      // DependencyCycleException.
      throw new IllegalStateException("Dependency cycle through " + component);
    }
    visiting.add(component);
    for (Dependency dependency : component.getDependencies()) {
      Component<?> provider = providers.get(dependency.getInterface());
      if (provider != null) {
        visit(provider, providers, visiting, sorted);
      }
    }
    visiting.remove(component);
    sorted.add(component);
  }
}
