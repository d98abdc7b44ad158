/*
 * Robolectric tests of the secondary screens: song info, song editing, the notepad, saved
 * appearances, the log viewer and server settings. Most are reached from the menu of a song detail
 * built with Pisne.detail, with songs placed straight into the shared list through Pisne.pridej.
 * The tests check what each screen shows and what it writes to files, the shared list or
 * preferences, often by building the screen a second time to see what it reads back. Storage
 * folders are created through Pisne.slozka before a screen that uses them is opened.
 */
package cz.solvivex.mirafsongbook01;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ObrazovkyTest {

    /**
     * Returns the current text of a TextView or EditText as a String.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void napis(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String r(int id) {
        return Pisne.app().getString(id);
    }

    /**
     * Reads the whole file as UTF-8.
     */
    private static String cti(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** Detail pisne s danym ID, z jeho menu polozka, vrati spustenou obrazovku. */
    private static <T extends Activity> T zMenuDetailu(String id, int polozka, Class<T> cls) {
        DetailPisne detail = Robolectric.buildActivity(DetailPisne.class, Pisne.detail(id)).setup().get();
        shadowOf(detail).clickMenuItem(polozka);
        Intent i = shadowOf(detail).getNextStartedActivity();
        // Checks that the menu item started the expected class, then builds it from the same
        // intent so its extras carry the song id.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    @Test
    public void infoOPisniVypiseJejiPoleAHlasiNeznameID() {
        Pisne.slozka(Pisne.app().GetCesta_SETTINGS());
        // The extra pair sets capo 3; the info text then holds title, author, the capo as " 3 "
        // and the id after a colon.
        Pisne.pridej("7", "Zlata brana", "Lidova", "[D]text", "SOLVIVEX_CAPO", "3");
        Detail_info info = zMenuDetailu("7", R.id.DetailPisne, Detail_info.class);
        String s = text(info, R.id.Detail_Nazev);
        assertTrue(s, s.contains("Zlata brana") && s.contains("Lidova") && s.contains(" 3 ") && s.contains(": 7"));

        // Clearing earlier toasts makes the next assertion see only the toast caused by the
        // unknown id 99.
        ShadowToast.reset();
        // setClass keeps the detail intent and its id extra but targets the info screen.
        Robolectric.buildActivity(Detail_info.class, Pisne.detail("99").setClass(Pisne.app(), Detail_info.class)).setup();
        assertEquals(r(R.string.chyba_ID_pisne), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editacePisneUloziDoSeznamuIDatabaze() throws Exception {
        SdileneHodnoty app = Pisne.app();
        File db = new File(Pisne.slozka(app.GetCesta_DB()), "Test.amsb");
        Files.write(db.toPath(), ("<root><song><SOLVIVEX_ID>5</SOLVIVEX_ID><title>Stary</title><author>A</author>"
                + "<songtext>[C]la</songtext><SOLVIVEX_CAPO>0</SOLVIVEX_CAPO><SOLVIVEX_TEMPO>100</SOLVIVEX_TEMPO>"
                + "<SOLVIVEX_POZNAMKA></SOLVIVEX_POZNAMKA><SOLVIVEX_SEZNAM>s</SOLVIVEX_SEZNAM></song></root>")
                .getBytes(StandardCharsets.UTF_8));
        // The file is made the current database so saving writes back into it; the same song is
        // also placed at index 0 of the shared list, which the save updates.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pep", true)
                .putString("DATABASE_AKTUALNI", db.getPath()).commit();
        Pisne.pridej("5", "Stary", "A", "[C]la", "SOLVIVEX_CAPO", "0", "SOLVIVEX_TEMPO", "100");

        Editace_pisne ed = zMenuDetailu("5", R.id.EditacePisne, Editace_pisne.class);
        // Transpose up shifts each chord one semitone, so [C] becomes [C#].
        ed.findViewById(R.id.TranspoziceP).performClick();
        assertEquals("[C#]la", text(ed, R.id.editSongText));
        napis(ed, R.id.editSongName, "Novy");
        napis(ed, R.id.editPoznamka, "pozn");
        // One save updates both the shared list entry and the database file.
        ed.findViewById(R.id.ButtonUlozPoznamka).performClick();
        assertEquals("Novy", app.GetMojePole().get(0).get("title"));
        String xml = cti(db);
        assertTrue(xml, xml.contains("<title>Novy</title>") && xml.contains("[C#]la"));
        // prazdna poznamka v souboru se vyplni, nepribude druha
        assertTrue(xml, xml.contains("<SOLVIVEX_POZNAMKA>pozn</SOLVIVEX_POZNAMKA>") && xml.split("<SOLVIVEX_POZNAMKA").length == 2);

        // An unclosed bracket at the end stays as it is while the closed chord is still shifted.
        napis(ed, R.id.editSongText, "[C]la [D");
        ed.findViewById(R.id.TranspoziceP).performClick();
        assertEquals("[C#]la [D", text(ed, R.id.editSongText));

        // Capo 12 fails the save check: the error toast shows and the stored capo stays 0.
        napis(ed, R.id.editCapo, "12");
        ed.findViewById(R.id.ButtonUlozPoznamka).performClick();
        assertEquals(r(R.string.kontrola_ulozeni_chyba01), ShadowToast.getTextOfLatestToast());
        assertEquals("0", app.GetMojePole().get(0).get("SOLVIVEX_CAPO"));

        // With the database source set to url, the edit item starts nothing and shows a toast
        // instead.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("nastaveni_um_database", "url").commit();
        DetailPisne detail = Robolectric.buildActivity(DetailPisne.class, Pisne.detail("5")).setup().get();
        shadowOf(detail).clickMenuItem(R.id.EditacePisne);
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(r(R.string.editace_URL_databaze), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void poznamkovyBlokUloziAZnovuUkazeText() throws Exception {
        File nastaveni = Pisne.slozka(Pisne.app().GetCesta_SETTINGS());
        Pisne.pridej("1", "Pisen", "Autor", "text");
        Poznamkovy_blok blok = zMenuDetailu("1", R.id.OpenEditor, Poznamkovy_blok.class);
        napis(blok, R.id.editText2, "Koupit struny");
        // Saving writes the note into the notepad file in the settings folder; a newly built
        // notepad reads it back with a trailing newline.
        blok.findViewById(R.id.ButtonPoznamka).performClick();
        assertEquals("Koupit struny", cti(new File(nastaveni, Poznamkovy_blok.soubor_poznamka)));

        Poznamkovy_blok znovu = Robolectric.buildActivity(Poznamkovy_blok.class).setup().get();
        assertEquals("Koupit struny\n", text(znovu, R.id.editText2));
    }

    @Test
    public void vzhledUlozeniANacteniVraciNastaveni() {
        SdileneHodnoty app = Pisne.app();
        File vzhledy = Pisne.slozka(app.GetCesta_VZHLED());
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        // Saving slot 2 writes Appearance02.azp from the current preferences; after
        // velikost_hlavni is changed to 30, loading the slot restores 20.
        sp.edit().putString("velikost_hlavni", "20").commit();
        Vzhledy v = Robolectric.buildActivity(Vzhledy.class).setup().get();

        napis(v, R.id.editSavePref2, "Koncert");
        v.findViewById(R.id.ButtonSavePref2).performClick();
        assertTrue(new File(vzhledy, "Appearance02.azp").exists());

        sp.edit().putString("velikost_hlavni", "30").commit();
        v.findViewById(R.id.ButtonLoadPref2).performClick();
        assertEquals("20", sp.getString("velikost_hlavni", ""));

        // An empty name is rejected with a toast, and no file is written for slot 3.
        napis(v, R.id.editSavePref3, "");
        v.findViewById(R.id.ButtonSavePref3).performClick();
        assertEquals(r(R.string.vzhledy_chyba02), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(vzhledy, "Appearance03.azp").exists());

        // bez slozky vzhledu se ulozeni nehlasi jako uspech
        for (File f : vzhledy.listFiles()) f.delete();
        vzhledy.delete();
        napis(v, R.id.editSavePref4, "Zkouska");
        v.findViewById(R.id.ButtonSavePref4).performClick();
        assertEquals(r(R.string.vzhledy_chyba01), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logySeUkaziVymazouAZkopiruji() throws Exception {
        File nastaveni = Pisne.slozka(Pisne.app().GetCesta_SETTINGS());
        File log = new File(nastaveni, Logovani.log_soubor);
        File logSend = new File(nastaveni, DetailPisne.log_soubor_send);
        // The log file and the sent-log file are both shown in the same text field.
        Files.write(log.toPath(), "prvni zaznam".getBytes(StandardCharsets.UTF_8));
        Files.write(logSend.toPath(), "odeslany zaznam".getBytes(StandardCharsets.UTF_8));

        Ukaz_logy logy = Robolectric.buildActivity(Ukaz_logy.class).setup().get();
        String s = text(logy, R.id.Ukaz_logy_edittext);
        assertTrue(s, s.contains("prvni zaznam") && s.contains("odeslany zaznam"));

        // The copy button puts exactly the shown text on the clipboard; the clear button then
        // empties both files to zero length.
        logy.findViewById(R.id.ClearLogsCopy).performClick();
        ClipboardManager cb = (ClipboardManager) logy.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(s, cb.getPrimaryClip().getItemAt(0).getText().toString());

        logy.findViewById(R.id.ClearLogs).performClick();
        assertEquals(0, log.length());
        assertEquals(0, logSend.length());
    }

    @Test
    public void nastaveniServeruSeUloziAZnovuUkaze() {
        ServerSettings s = Robolectric.buildActivity(ServerSettings.class).setup().get();
        napis(s, R.id.IP01, "127.0.0.1");
        napis(s, R.id.IP10, "localhost");
        napis(s, R.id.StartServerHeslo, "tajne");
        // Choosing the receive button and saving stores IPStav 2; a screen built again restores
        // the fields and checkboxes, and a box left unchecked stays unchecked.
        s.findViewById(R.id.radioPrijima).performClick();
        s.findViewById(R.id.AutomatickyRUNScroll).performClick();
        s.findViewById(R.id.ButtonUlozit).performClick();

        ServerSettings znovu = Robolectric.buildActivity(ServerSettings.class).setup().get();
        assertEquals("127.0.0.1", text(znovu, R.id.IP01));
        assertEquals("localhost", text(znovu, R.id.IP10));
        assertEquals("tajne", text(znovu, R.id.StartServerHeslo));
        assertTrue(((RadioButton) znovu.findViewById(R.id.radioPrijima)).isChecked());
        assertTrue(((CheckBox) znovu.findViewById(R.id.AutomatickyRUNScroll)).isChecked());
        assertFalse(((CheckBox) znovu.findViewById(R.id.AutomatickyRUNMP3)).isChecked());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(s).getInt("IPStav", 0));
    }
}
