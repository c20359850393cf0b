package zenlabex.football.amateur.bean;

/**
 * One stock team logo from general/check_club_logos. logo is the image URL, the same key a
 * team's own logo uses in ClubInfo.
 */
public class ClubLogo {
    private String logo;

    public String getLogo() {
        return logo;
    }
}
