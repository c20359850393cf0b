package zenlabex.football.amateur.mvp.ui.widget;

/**
 * Lets an item supply a class title string through one getter.
 */
public interface ClassTitleItem {
    String getClassTitle();
}
