/*
 * An empty class with no fields or methods; an instance holds no data.
 */
package zenlabex.football.amateur.event;

public class SignDataEvent {
}
