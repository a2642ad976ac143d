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
public final class zzf extends zza {

  public final Map<Class<?>, zzj<?>> zzb = new HashMap<>();

  public final zzh zzc;

  public final List<Component<?>> zza;

  public zzf(
      Executor defaultExecutor,
      Iterable<ComponentRegistrar> registrars,
      Component<?>... additionalComponents) {
    this.zzc = new zzh(defaultExecutor);
    List<Component<?>> components = new ArrayList<>();
    // The event bus zzc is registered as a component too, so other components can depend on
    // Subscriber or Publisher.
    components.add(Component.of(zzc, zzh.class, Subscriber.class, Publisher.class));
    for (ComponentRegistrar registrar : registrars) {
      components.addAll(registrar.getComponents());
    }
    Collections.addAll(components, additionalComponents);
    this.zza = Collections.unmodifiableList(Component$1.a(components));

    // Register every component, then check that required dependencies are present.
    for (Component<?> component : this.zza) {
      zza(component);
    }
    zza();
  }

  @SuppressWarnings({"unchecked"})
  @Override
  public final <T> Provider<T> getProvider(Class<T> anInterface) {
    Preconditions.checkNotNull(anInterface, "Null interface requested.");
    // HashMap.get gives null for an interface no component declared.
    return (Provider<T>) zzb.get(anInterface);
  }

  public final void zza(boolean eagerCondition) {
    for (Component<?> component : this.zza) {
      // Instantiates a component when zze() holds, or when zzf() holds and eagerCondition is true;
      // the lookup uses only its first declared interface.
      if (component.zze() || (component.zzf() && eagerCondition)) {
        this.get(component.zza().iterator().next());
      }
    }

    // publish the events queued so far.
    zzc.a();
  }

  private <T> void zza(Component<T> component) {
    zzj<?> componentProvider =
        new zzj<>(
            component.zzc(),
            new zzl(component, this));
    for (Class<? super T> anInterface : component.zza()) {
      // All interfaces of one component share a provider; a later component declaring the same
      // interface replaces the earlier mapping.
      zzb.put(anInterface, componentProvider);
    }
  }

  private void zza() {
    for (Component<?> component : zza) {
      for (Dependency dependency : component.zzb()) {
        // Only dependencies whose zzb() is true must be present; others may be absent.
        if (dependency.zzb() && !zzb.containsKey(dependency.zza())) {
          throw new MissingDependencyException(
              String.format(
                  "Unsatisfied dependency for component %s: %s",
                  component, dependency.zza()));
        }
      }
    }
  }
}
