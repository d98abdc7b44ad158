/*
 * Test helpers that reach the Robolectric application, put songs straight into its shared song
 * list, create storage folders and build detail intents. Songs get every key in KLICE, so a screen
 * reading any of those fields finds an empty string when the test sets no value.
 */
package cz.solvivex.mirafsongbook01;

import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;

import static org.robolectric.Shadows.shadowOf;

/** Pomocnik testu: pisne se vsemi klici, ktere plni XmlContentHandler, a cesty uloziste. */
final class Pisne {

    /**
     * The full key set of a song map; MainActivityTest checks that a parsed song has the same
     * number of keys.
     */
    static final String[] KLICE = {"SOLVIVEX_ID", "title", "author", "songtext", "SOLVIVEX_MP3_FILE", "SOLVIVEX_CAPO",
            "SOLVIVEX_TONINA", "SOLVIVEX_FILE", "SOLVIVEX_TEMPO", "SOLVIVEX_POZNAMKA", "SOLVIVEX_HODNOCENI",
            "SOLVIVEX_SEZNAM", "SOLVIVEX_PLAY_LIST", "SOLVIVEX", "SOLVIVEX_MYCOL1", "SOLVIVEX_MYCOL2", "SOLVIVEX_MYCOL3",
            "SOLVIVEX_MYCOL4", "SOLVIVEX_MYCOL5", "SOLVIVEX_NASTAVENI", "SOLVIVEX_NEW", "SOLVIVEX_MIDI_FILE"};

    static SdileneHodnoty app() {
        return (SdileneHodnoty) RuntimeEnvironment.getApplication();
    }

    /** Pisen do sdileneho seznamu; dalsi pary klic, hodnota prepisou prazdne hodnoty. */
    static HashMap<String, String> pridej(String id, String title, String author, String text, String... dalsi) {
        HashMap<String, String> p = new HashMap<>();
        for (String k : KLICE) p.put(k, "");
        p.put("SOLVIVEX_ID", id);
        p.put("title", title);
        p.put("author", author);
        p.put("songtext", text);
        // Extra arguments are read two at a time as key and value; an odd last element is ignored.
        for (int i = 0; i + 1 < dalsi.length; i += 2) p.put(dalsi[i], dalsi[i + 1]);
        // The map goes into the list held by the application, so screens built later in the same
        // test see it.
        app().PoleAdd(p);
        return p;
    }

    /** Slozka uloziste (GetDefaultCesta + cesta_*), vytvorena. */
    static File slozka(String cesta) {
        // The path is joined by plain string concatenation, so cesta has to bring its own
        // separator when one is needed.
        File f = new File(app().GetDefaultCesta() + cesta);
        f.mkdirs();
        return f;
    }

    static Intent detail(String id) {
        return new Intent(app(), DetailPisne.class).putExtra("SOLVIVEX_ID", id);
    }

    static String html(WebView w) {
        // Returns the data of the last loadDataWithBaseURL call on the WebView, as recorded by its
        // shadow.
        return shadowOf(w).getLastLoadDataWithBaseURL().data;
    }
}
