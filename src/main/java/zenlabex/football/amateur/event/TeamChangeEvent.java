/*
 * An empty class with no fields or methods; only its type is meaningful.
 */
package zenlabex.football.amateur.event;

public class TeamChangeEvent {
}
