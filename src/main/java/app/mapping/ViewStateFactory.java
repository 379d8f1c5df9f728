/*
 * Overrides create so this factory yields a new PageEvent on each call.
 */
package app.mapping;

import events.PageEvent;

import factory.EventFactory;

public class ViewStateFactory extends EventFactory {


    @Override
    public PageEvent create() {
        return new PageEvent();
    }
}
