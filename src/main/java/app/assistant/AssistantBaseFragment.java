/*
 * An empty abstract base type with no members or behavior of its own.
 */
package app.assistant;

public abstract class AssistantBaseFragment {
}
