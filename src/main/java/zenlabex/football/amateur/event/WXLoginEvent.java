/*
 * Exposes two public mutable fields, an int type and an access_token string.
 */
package zenlabex.football.amateur.event;

public class WXLoginEvent {
    public int type;
    public String access_token;
}
