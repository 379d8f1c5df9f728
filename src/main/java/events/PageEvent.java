/*
 * A named event that adds nothing beyond reporting its type as "page".
 */
package events;

public class PageEvent extends NamedEvent {

    @Override
    public String getType() {
        return "page";
    }
}
