/*
 * Reads four optional fields from a RuleConsequence's detail map. The public getters delegate to
 * private readers, and each reader returns null when detail is null, the key is missing or the
 * value has the wrong type.
 */
package app.rules

// Typed accessors for values stored in a rule consequence's detail map.
public fun RuleConsequence.getEventData(): Map<*, *>? = readEventData()

public fun RuleConsequence.getEventDataAction(): String? = readEventDataAction()

public fun RuleConsequence.getSource(): String? = readSource()

public fun RuleConsequence.getType(): String? = readType()

/**
 * Only a value that is a Map counts, so a String stored under "eventdata" gives null.
 */
private fun RuleConsequence.readEventData(): Map<*, *>? = when (val value = detail?.get("eventdata")) {
    is Map<*, *> -> value
    else -> null
}

private fun RuleConsequence.readEventDataAction(): String? = detail?.get("eventdataaction") as? String

private fun RuleConsequence.readSource(): String? = detail?.get("source") as? String

private fun RuleConsequence.readType(): String? = detail?.get("type") as? String
