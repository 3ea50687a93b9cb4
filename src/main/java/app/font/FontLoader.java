/*
 * Lists the font files bundled in the assets fonts folder by their asset paths, ready for loading.
 * Names are matched on a lower-cased copy, so case in the extension does not matter, and the list
 * is sorted afterwards.
 */
package app.font;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class FontLoader {

    /**
     * Asset paths of the .ttf and .otf files in assets/fonts, e.g. "fonts/DejaVuSans.ttf",
     * sorted by name. Empty when the folder cannot be read.
     */
    public static ArrayList<String> loadFontPaths(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        try {
            for (String name : context.getAssets().list("fonts")) {
                String lower = name.toLowerCase();
                if (lower.endsWith(".ttf") || lower.endsWith(".otf")) {
                    // The asset list holds bare names, so the folder is put back in front, e.g.
                    // "Bold.OTF" becomes "fonts/Bold.OTF".
                    paths.add("fonts/" + name);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Collections.sort(paths);
        return paths;
    }
}
