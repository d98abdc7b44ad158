/*
 * Smoke tests: a song detail renders and transposes, and each listed screen goes through its whole
 * lifecycle without throwing. Songs come from Pisne.pridej and folders from Pisne.slozka, so no
 * database file is needed.
 */
package cz.solvivex.mirafsongbook01;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SestaveniTest {

    @Test
    public void detailUkazePisenATransponujeNahoru() {
        Pisne.pridej("1", "Prvni pisen", "Autor A", "[C]Slova prvni");
        Pisne.pridej("2", "Druha pisen", "Autor B", "[G]Slova druha");
        DetailPisne detail = Robolectric.buildActivity(DetailPisne.class, Pisne.detail("1")).setup().get();
        WebView web = detail.findViewById(R.id.webView1);
        assertTrue(Pisne.html(web).contains("Prvni pisen"));

        // Transposing up from [C] puts C# into the reloaded HTML.
        shadowOf(detail).clickMenuItem(R.id.transpozice_plus);
        String html = Pisne.html(web);
        assertTrue(html, html.contains("C#"));
    }

    @Test
    public void kazdaObrazovkaSeOtevre() {
        SdileneHodnoty app = Pisne.app();
        // All storage folders are created first, so screens that list or read them find them in
        // place.
        for (String c : new String[]{app.GetCesta_DB(), app.GetCesta_PLAYLIST(), app.GetCesta_SETTINGS(), app.GetCesta_TEMP(),
                app.GetCesta_VZHLED(), app.GetCesta_MP3(), app.GetCesta_FILE()}) {
            Pisne.slozka(c);
        }
        Pisne.pridej("1", "Pisen", "Autor", "[Am]text", "SOLVIVEX_SEZNAM", "Vanoce");
        Class<?>[] obrazovky = {Detail_info.class, Editace_pisne.class, Poznamkovy_blok.class, Nastaveni.class,
                Nastaveni_barvy.class, Nastaveni_velikosti.class, Nastaveni_zobrazeni.class, Nastaveni_cest.class,
                Nastaveni_tlacitek.class, Nastaveni_tonu.class, Nastaveni_promennych.class, Vzhledy.class,
                ServerSettings.class, Ukaz_logy.class, Download_database.class, Seznam_databazi.class,
                Seznam_playlistu.class, Filtrovany_seznam.class};
        for (Class<?> c : obrazovky) {
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> a = Robolectric.buildActivity((Class<? extends Activity>) c,
                    Pisne.detail("1").setClass(Pisne.app(), c)).setup();
            a.pause().stop().destroy();
        }
    }
}
