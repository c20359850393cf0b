/*
 * An empty class with no fields or methods; an instance carries no data beyond its type.
 */
package zenlabex.football.amateur.event;

public class CharacterUpdateEvent {
}
