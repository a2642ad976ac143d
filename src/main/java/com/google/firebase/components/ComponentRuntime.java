/*
 * Builds a dependency-injection container from the components of every registrar, any extra
 * components and the event bus itself. The constructor collects them, orders them with
 * ComponentSorter and maps every provided interface to one Lazy provider per component. It then
 * throws MissingDependencyException if a required dependency has no mapping. getProvider reads
 * that map afterwards. initializeEagerComponents builds the eager components and only then lets
 * the event bus deliver, so events published during eager start-up are queued and replayed.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Registers one provider per component under every interface it declares, then checks that
 * required dependencies can be resolved.
 */
public final class ComponentRuntime extends AbstractComponentContainer {

  /**
   * Filled by register during construction, one entry per provided interface; a component with two
   * interfaces appears twice with the same Lazy value.
   */
  public final Map<Class<?>, Lazy<?>> lazyInstanceMap = new HashMap<>();

  public final EventBus eventBus;

  /**
   * Sorted and unmodifiable; this order drives registration, validation and eager start-up alike.
   */
  public final List<Component<?>> components;

  public ComponentRuntime(
      Executor defaultExecutor,
      Iterable<ComponentRegistrar> registrars,
      Component<?>... additionalComponents) {
    this.eventBus = new EventBus(defaultExecutor);
    List<Component<?>> componentsToAdd = new ArrayList<>();
    // The event bus is registered as a component too, so other components can depend on
    // Subscriber or Publisher.
    componentsToAdd.add(Component.of(eventBus, EventBus.class, Subscriber.class, Publisher.class));
    for (ComponentRegistrar registrar : registrars) {
      componentsToAdd.addAll(registrar.getComponents());
    }
    Collections.addAll(componentsToAdd, additionalComponents);
    // register lets a later component overwrite an earlier mapping, so this sorted order decides
    // which component wins a duplicated interface.
    this.components = Collections.unmodifiableList(ComponentSorter.sorted(componentsToAdd));

    // Register every component, then check that required dependencies are present.
    for (Component<?> component : this.components) {
      register(component);
    }
    // Validation runs only after every component is registered, so a dependency on a component
    // that sorts later still resolves.
    validateDependencies();
  }

  @SuppressWarnings({"unchecked"})
  @Override
  public final <T> Provider<T> getProvider(Class<T> anInterface) {
    Preconditions.checkNotNull(anInterface, "Null interface requested.");
    // HashMap.get gives null for an interface no component declared.
    return (Provider<T>) lazyInstanceMap.get(anInterface);
  }

  public final void initializeEagerComponents(boolean isDefaultApp) {
    for (Component<?> component : this.components) {
      // Instantiates a component that is always eager, or eager in the default app when
      // isDefaultApp is true; the lookup uses only its first declared interface.
      if (component.isAlwaysEager() || (component.isEagerInDefaultApp() && isDefaultApp)) {
        this.get(component.getProvidedInterfaces().iterator().next());
      }
    }

    // publish the events queued so far.
    eventBus.enablePublishingAndFlushPending();
  }

  private <T> void register(Component<T> component) {
    // The factory receives a RestrictedComponentContainer built from this component and the
    // runtime, through which it obtains its own dependencies.
    Lazy<?> componentProvider =
        new Lazy<>(
            component.getFactory(),
            new RestrictedComponentContainer(component, this));
    for (Class<? super T> anInterface : component.getProvidedInterfaces()) {
      // All interfaces of one component share a provider; a later component declaring the same
      // interface replaces the earlier mapping.
      lazyInstanceMap.put(anInterface, componentProvider);
    }
  }

  private void validateDependencies() {
    for (Component<?> component : components) {
      for (Dependency dependency : component.getDependencies()) {
        // Only required dependencies must be present; others may be absent.
        if (dependency.isRequired() && !lazyInstanceMap.containsKey(dependency.getInterface())) {
          // Construction aborts here, so a runtime with an unsatisfied required dependency is
          // never returned; the message names both the component and the missing interface.
          throw new MissingDependencyException(
              String.format(
                  "Unsatisfied dependency for component %s: %s",
                  component, dependency.getInterface()));
        }
      }
    }
  }
}
