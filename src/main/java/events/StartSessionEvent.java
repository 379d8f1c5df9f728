/*
 * A session event whose only addition is reporting its type as "startSession".
 */
package events;

import models.SessionEvent;

public class StartSessionEvent extends SessionEvent {

    @Override
    public String getType() {
        return "startSession";
    }
}
