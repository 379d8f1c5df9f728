/*
 * Three requirement levels, declared in order from REQUIRED through RECOMMENDED to OPTIONAL.
 */
package app.model.requirement;

public enum RequirementLevel {
    REQUIRED,
    RECOMMENDED,
    OPTIONAL
}
