package app.rules

/**
 * Simple data class representing a rule consequence
 */
public data class RuleConsequence(val id: String, val type: String, val detail: Map<String, Any>?)
