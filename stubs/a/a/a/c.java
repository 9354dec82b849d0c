/*
 * Stand-in for the event bus the code calls under a short name: it hands on to EventBus 2
 * (de.greenrobot.event), whose subscribers have public onEvent methods. a() is the default bus,
 * a(Object) registers, d(Object) unregisters and e(Object) posts.
 */
package a.a.a;

import de.greenrobot.event.EventBus;

public class c {

    private static final c DEFAULT = new c(EventBus.getDefault());

    private final EventBus bus;

    private c(EventBus bus) {
        this.bus = bus;
    }

    public static c a() {
        return DEFAULT;
    }

    public void a(Object subscriber) {
        bus.register(subscriber);
    }

    public void d(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void e(Object event) {
        bus.post(event);
    }
}
