/*
 * An empty class with no fields or methods; instances differ only by type.
 */
package zenlabex.football.amateur.event;

public class GameActionEvent {
}
