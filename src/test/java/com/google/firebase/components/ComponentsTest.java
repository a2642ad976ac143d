/*
 * Unit tests for the component runtime and its event bus. A direct executor (Runnable::run) makes
 * every dispatch happen on the test thread before the assertions. The first two tests build a
 * StringBuilder component that requires String. With a String component present, the runtime wires
 * it in and returns one shared instance; without it, construction throws
 * MissingDependencyException. The third test checks that an early event is held, delivered on
 * release, and that later events go straight through.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ComponentsTest {

    @Test
    public void runtimeProvidesInstancesAndResolvesDependencies() {
        // Passed before the String component in the constructor, so resolution must not depend on
        // argument order.
        Component<StringBuilder> builder = new Component<>(
                new HashSet<>(Collections.singletonList(StringBuilder.class)),
                new HashSet<>(Collections.singletonList(new Dependency(String.class, true))),
                Component.LAZY, c -> new StringBuilder(c.get(String.class)));
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                builder, Component.of("text", String.class));

        assertEquals("text", runtime.getProvider(StringBuilder.class).get().toString());
        // Two gets returning the same object show that the component is built once.
        assertSame(runtime.get(StringBuilder.class), runtime.get(StringBuilder.class));
    }

    @Test
    public void missingRequiredDependencyFails() {
        Component<StringBuilder> builder = new Component<>(
                new HashSet<>(Collections.singletonList(StringBuilder.class)),
                new HashSet<>(Collections.singletonList(new Dependency(String.class, true))),
                Component.LAZY, c -> new StringBuilder());
        try {
            new ComponentRuntime(Runnable::run, Collections.emptyList(), builder);
            // Reached only if the constructor accepted the missing dependency.
            fail();
        } catch (MissingDependencyException expected) {
        }
    }

    @Test
    public void eventsAreHeldUntilReleasedThenDeliveredAtOnce() {
        EventBus bus = new EventBus(Runnable::run);
        List<Event<String>> handled = new ArrayList<>();
        EventHandler<String> handler = handled::add;
        bus.subscribe(String.class, handler);
        Event<String> early = new Event<>(String.class);
        bus.publish(early);
        assertEquals(0, handled.size());

        bus.enablePublishingAndFlushPending();
        assertEquals(Collections.singletonList(early), handled);
        Event<String> late = new Event<>(String.class);
        bus.publish(late);
        // Index 1, after the replayed early event, shows the late event was dispatched at once
        // rather than queued.
        assertSame(late, handled.get(1));
    }
}
