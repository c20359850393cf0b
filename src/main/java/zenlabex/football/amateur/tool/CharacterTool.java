/*
 * Turns a user's owned character items into layered images and shows them in FrameLayouts.
 * getMyCharacters reads default items from the local GreenDAO store and merges them with the items
 * marked in use. It fills any missing head, chunk or foot section with a default and sets each
 * item's raw and banner paths under PATH_CHARACTER_SETS. The two display methods then load each
 * raw.png with Glide into an ImageView and stack the views in list order, so later items draw over
 * earlier ones.
 */
package zenlabex.football.amateur.tool;

import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zenlabex.football.amateur.PelleNorConstants;
import zenlabex.football.amateur.bean.Character;
import zenlabex.football.amateur.bean.result.MyCharacters;
import zenlabex.football.amateur.greendao.gen.CharacterDao;
import zenlabex.football.amateur.mvp.data.local.GreenDaoManager;

public class CharacterTool {
    /**
     * Clears earlier layers first, so calling it again replaces the images rather than adding to
     * them.
     */
    public static void displayCharacter(FrameLayout flLayout, List<Character> characterList) {
        flLayout.removeAllViews();
        DisplayMetrics dm = flLayout.getContext().getResources().getDisplayMetrics();
        // Character frame takes 14/30 of the screen width with a fixed aspect ratio
        int widthPixels = (int) (dm.widthPixels * 14 / 30.0f);
        if (flLayout.getLayoutParams().width != widthPixels) {
            flLayout.getLayoutParams().width = widthPixels;
            flLayout.getLayoutParams().height = (int) (widthPixels * 2.2323809f);
        }
        for (Character character : characterList) {
            ImageView view = new ImageView(flLayout.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            // Each raw path must contain File.separator, as the paths built by getMyCharacters do;
            // with none, lastIndexOf returns -1 and substring throws.
            int lastIndex = character.getRaw().lastIndexOf(File.separator);
            String path = character.getRaw().substring(0, lastIndex);
            String filename = character.getRaw().substring(lastIndex + 1);
            File file=new File(path,filename);
            Glide.with(flLayout.getContext()).load(file).into(view);
            flLayout.addView(view);
        }
    }

    public static void displayReportCharacter(FrameLayout flLayout, List<Character> characterList) {
        flLayout.removeAllViews();
        for (Character character : characterList) {
            // Banner paths set by getMyCharacters contain the item id, so shoe items are left out
            // of the report image.
            if (character.getBanner().contains("Shoe")) {
                continue;
            }
            ImageView view = new ImageView(flLayout.getContext());
            // Each layer fills the frame width, and adjustViewBounds lets its height follow the
            // image's aspect ratio.
            view.setAdjustViewBounds(true);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            int lastIndex = character.getRaw().lastIndexOf(File.separator);
            String path = character.getRaw().substring(0, lastIndex);
            String filename = character.getRaw().substring(lastIndex + 1);
            File file=new File(path,filename);
            Glide.with(flLayout.getContext()).load(file).into(view);
            flLayout.addView(view);
        }
    }

    @NonNull
    public static List<Character> getMyCharacters(MyCharacters character) {
        List<Character> characters = new ArrayList<>();
        CharacterDao characterDao = GreenDaoManager.getInstance().getSession().getCharacterDao();
        // Default items are those with Isdefault equal to 1; the order the query returns decides
        // which default wins for each section below.
        List<Character> defaultCharacter = characterDao.queryBuilder()
                .where(CharacterDao.Properties.Isdefault.eq(1))
                .build()
                .list();
        // With no owned items, the whole default list is returned, including every default for
        // each section, and the path loop below sets paths on those same entity objects.
        if (character.getCharacter().size() == 0) {
            characters = defaultCharacter;
        } else {
            boolean dress_head = false;
            boolean dress_chunk = false;
            boolean dress_foot = false;
            for (MyCharacters.CharacterBean characterBean : character.getCharacter()) {
                // Only items with inuse 1 are kept, and the id prefix marks a section as dressed.
                // Example: in-use Hair03 and Shirt01 leave dress_foot false, so one default foot
                // item is appended. In-use items with any other prefix are still added but mark no
                // section.
                if (characterBean.getInuse() == 1) {
                    String itemId = characterBean.getItemid();
                    if (itemId.startsWith("Hair")) {
                        dress_head = true;
                    } else if (itemId.startsWith("Shirt")) {
                        dress_chunk = true;
                    } else if (itemId.startsWith("Shoe")) {
                        dress_foot = true;
                    }
                    // Items are read from the local table by id, so each in-use id must exist
                    // there.
                    characters.add(characterDao.load(itemId));
                }
            }
            // Fill each undressed section with the first default item
            if (!dress_head) {
                for (Character character1 : defaultCharacter) {
                    if (character1.getSection().equals("head")) {
                        characters.add(character1);
                        break;
                    }
                }
            }

            if (!dress_chunk) {
                for (Character character1 : defaultCharacter) {
                    if (character1.getSection().equals("chunk")) {
                        characters.add(character1);
                        break;
                    }
                }
            }

            if (!dress_foot) {
                for (Character character1 : defaultCharacter) {
                    if (character1.getSection().equals("foot")) {
                        characters.add(character1);
                        break;
                    }
                }
            }

        }
        // Paths follow PATH_CHARACTER_SETS/<itemid>/raw.png and banner.png and replace whatever
        // the entities held before.
        for (Character character1 : characters) {
            String path = PelleNorConstants.PATH_CHARACTER_SETS
                    + File.separator + character1.getItemid() + File.separator + "raw.png";
            String banner_path = PelleNorConstants.PATH_CHARACTER_SETS
                    + File.separator + character1.getItemid() + File.separator + "banner.png";

            character1.setRaw(path);
            character1.setBanner(banner_path);
        }
        return characters;
    }
}
