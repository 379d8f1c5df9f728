/*
 * Overrides the EventFactory create hook to return a new StartSessionEvent on each call.
 */
package app.mapping;

import events.StartSessionEvent;

import factory.EventFactory;

public class ConfigFactory extends EventFactory {


    @Override
    public StartSessionEvent create() {
        return new StartSessionEvent();
    }
}
