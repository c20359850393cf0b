package zenlabex.football.amateur.event;

/**
 * Sent by the position screen with the chosen position code.
 */
public class PlayerPositionSelectedEvent {
    private String position;

    public PlayerPositionSelectedEvent(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}
