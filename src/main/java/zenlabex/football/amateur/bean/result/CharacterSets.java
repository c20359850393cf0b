/*
 * Holds a list of the bean package's Character type; the list is null until setCharactersets runs.
 */
package zenlabex.football.amateur.bean.result;

import java.util.List;

public class CharacterSets {

    /**
     * Fully qualified because the simple name Character would resolve to java.lang.Character,
     * which every file imports implicitly.
     */
    private List<zenlabex.football.amateur.bean.Character> charactersets;

    public List<zenlabex.football.amateur.bean.Character> getCharactersets() {
        return charactersets;
    }

    public void setCharactersets(List<zenlabex.football.amateur.bean.Character> charactersets) {
        this.charactersets = charactersets;
    }
}
