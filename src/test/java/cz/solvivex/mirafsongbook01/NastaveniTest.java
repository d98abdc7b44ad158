/*
 * Robolectric tests of the preference screens: which entries appear, which sub-screens the main
 * settings screen opens, and how values chosen there reach a song detail's HTML or the screen
 * language. Preferences are written to the app's default SharedPreferences before screens are
 * built. Each detail is built anew after a change so that its HTML is rendered with the current
 * values.
 */
package cz.solvivex.mirafsongbook01;

import android.app.Activity;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.EditText;
import android.widget.ListAdapter;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NastaveniTest {

    /**
     * Sets the POVOL_OD_VERZE_9 flag that the settings screens read when they are built, so it has
     * to be set before otevri.
     */
    private static void povol9(boolean povolit) {
        PreferenceManager.getDefaultSharedPreferences(Pisne.app()).edit().putBoolean("POVOL_OD_VERZE_9", povolit).commit();
    }

    private static <T extends PreferenceActivity> T otevri(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /**
     * Builds a new detail for song id and returns the HTML last loaded into its WebView, which
     * reflects the preferences at build time.
     */
    private static String htmlDetailu(String id) {
        DetailPisne d = Robolectric.buildActivity(DetailPisne.class, Pisne.detail(id)).setup().get();
        return Pisne.html(d.findViewById(R.id.webView1));
    }

    @Test
    public void nastaveniSkryvaPolozkyVerze9() {
        // Both flag values run in one test; each pass builds both screens again so they read the
        // flag afresh.
        for (boolean povolit : new boolean[]{false, true}) {
            povol9(povolit);
            Nastaveni n = otevri(Nastaveni.class);
            Nastaveni_zobrazeni z = otevri(Nastaveni_zobrazeni.class);
            assertEquals(povolit, n.findPreference("vzdalene_ovladani") != null);
            // With the flag off, nastroj is absent or of another type; with it on, it is a
            // ListPreference.
            assertEquals(povolit, n.findPreference("nastroj") instanceof ListPreference);
            for (String k : new String[]{"povolit_obrazky_akordu", "kde_zobrazit_obrazky_akordu", "povolit_obrazky_volnych_akordu"}) {
                assertEquals(k, povolit, z.findPreference(k) != null);
            }
            // jazyk and zobrazit_akordy stay present whatever the flag.
            assertNotNull(n.findPreference("jazyk"));
            assertNotNull(z.findPreference("zobrazit_akordy"));
        }
    }

    @Test
    public void nastaveniOtevreSvePodobrazovky() {
        povol9(true);
        Pisne.pridej("1", "Pisen", "Autor", "[Am]text");
        DetailPisne d = Robolectric.buildActivity(DetailPisne.class, Pisne.detail("1")).setup().get();
        shadowOf(d).clickMenuItem(R.id.ukaz_menu);
        // The settings screen is built from the intent started by the detail's menu item, as it is
        // reached in the app.
        Nastaveni n = Robolectric.buildActivity(Nastaveni.class, shadowOf(d).getNextStartedActivity()).setup().get();
        ListAdapter ad = n.getListView().getAdapter();
        Set<String> otevrene = new TreeSet<>();
        for (int p = 0; p < ad.getCount(); p++) {
            Object o = ad.getItem(p);
            // Items that are not preferences, and preferences without an intent, start no screen
            // and are skipped.
            if (!(o instanceof Preference) || ((Preference) o).getIntent() == null) continue;
            n.getListView().performItemClick(null, p, ad.getItemId(p));
            Intent i = shadowOf(n).getNextStartedActivity();
            // Each started screen is built to check that it opens; the TreeSet sorts the short
            // class names so the comparison does not depend on list order.
            Robolectric.buildActivity(trida(i), i).setup();
            otevrene.add(i.getComponent().getShortClassName());
        }
        assertEquals("[.Download_database, .Nastaveni_barvy, .Nastaveni_cest, .Nastaveni_promennych, .Nastaveni_tlacitek, "
                + ".Nastaveni_tonu, .Nastaveni_velikosti, .Nastaveni_zobrazeni, .ServerSettings, .Ukaz_logy, .Vzhledy]",
                otevrene.toString());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> trida(Intent i) {
        try {
            return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class fails the test as an AssertionError instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void barvaZvolenaVNastaveniJeVDetailu() {
        Pisne.pridej("1", "Pisen", "Autor", "[Am]text");
        PreferenceManager.getDefaultSharedPreferences(Pisne.app()).edit().putString("barva_akordu", "1").commit();
        // The stored value 1 renders the chord span blue; setting 3 on the colour screen writes
        // the preference, and a newly built detail renders it red.
        assertTrue(htmlDetailu("1").contains("name=\"AKORD\"  style=\"position:relative; top:0px; color: blue;"));

        Nastaveni_barvy b = otevri(Nastaveni_barvy.class);
        ((ListPreference) b.findPreference("barva_akordu")).setValue("3");
        String html = htmlDetailu("1");
        assertTrue(html, html.contains("name=\"AKORD\"  style=\"position:relative; top:0px; color: red;"));
    }

    @Test
    public void textPromenneNahradiVar01() {
        Pisne.pridej("1", "Pisen", "Autor", "Capo $VAR01 a $var01");
        Nastaveni_promennych p = Robolectric.buildActivity(Nastaveni_promennych.class).setup().get();
        ((EditText) p.findViewById(R.id.editText5)).setText("Moje_poznamka");
        String html = htmlDetailu("1");
        assertTrue(html, html.contains("Capo&nbsp;Moje_poznamka&nbsp;a&nbsp;Moje_poznamka"));
    }

    @Test
    public void zvolenaCestinaPrelozObrazovky() {
        Nastaveni n = otevri(Nastaveni.class);
        // The default language shows "version" in the title; after cs is chosen, screens built
        // afterwards show "verze" and Czech preference titles.
        assertTrue(n.getTitle().toString(), n.getTitle().toString().contains(" version "));
        ((ListPreference) n.findPreference("jazyk")).setValue("cs");

        n = otevri(Nastaveni.class);
        assertTrue(n.getTitle().toString(), n.getTitle().toString().contains(" verze "));
        Nastaveni_barvy b = otevri(Nastaveni_barvy.class);
        assertEquals("Akordy", b.findPreference("barva_akordu").getTitle().toString());
    }
}
