/*
 * Stand-in for a part of Firebase components that is served under other names only; written
 * from what com.google.firebase.components.zzf and zzh call.
 */
package com.google.firebase.components;

/** An interface that a component needs from the container; zzb() tells whether it must be there. */
public final class Dependency {
  private final Class<?> anInterface;
  private final boolean required;

  public Dependency(Class<?> anInterface, boolean required) {
    this.anInterface = anInterface;
    this.required = required;
  }

  public Class<?> zza() {
    return anInterface;
  }

  public boolean zzb() {
    return required;
  }
}
