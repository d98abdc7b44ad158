/*
 * Robolectric tests that drive MainActivity from a song database written as XML into the app's
 * storage folders, then read the song list back through the list adapter. The helpers build song
 * elements, write them into the folder that Pisne.slozka creates, and wrap them in a root element.
 * pres and smaz open a screen from the main menu, act in it, and hand its result back to the
 * controller so MainActivity's result and resume handling runs. The tests share state through the
 * application object from Pisne.app and its default SharedPreferences, so files and preferences
 * are set before the activity is built.
 */
package cz.solvivex.mirafsongbook01;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds one song element whose songtext starts with a [C] chord and repeats the title, so the
     * detail HTML can be searched for the title; dalsi is pasted in raw before the closing tag so
     * tests can add extra SOLVIVEX_* elements.
     */
    static String pisen(String id, String title, String author, String dalsi) {
        return "<song><SOLVIVEX_ID>" + id + "</SOLVIVEX_ID><title>" + title + "</title><author>" + author
                + "</author><songtext>[C]Text " + title + "</songtext>" + dalsi + "</song>";
    }

    /**
     * Writes obsah to soubor inside the storage subfolder cesta, creating the folder first through
     * Pisne.slozka; FileWriter overwrites an existing file.
     */
    static File zapis(String cesta, String soubor, String obsah) throws IOException {
        File f = new File(Pisne.slozka(cesta), soubor);
        try (FileWriter w = new FileWriter(f)) { w.write(obsah); }
        return f;
    }

    /**
     * Wraps the joined song elements in one root element and writes them as a database file in the
     * DB folder; with no songs the root is empty.
     */
    static File databaze(String soubor, String... pisne) throws IOException {
        return zapis(Pisne.app().GetCesta_DB(), soubor, "<root>" + String.join("", pisne) + "</root>");
    }

    /**
     * Collects the rows of the ListView with id seznam in adapter order; each item is cast to
     * String, so this fits only adapters whose items are strings.
     */
    static List<String> radky(Activity a, int seznam) {
        ListAdapter ad = ((ListView) a.findViewById(seznam)).getAdapter();
        List<String> r = new ArrayList<>();
        for (int i = 0; i < ad.getCount(); i++) r.add((String) ad.getItem(i));
        return r;
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(Pisne.app());
    }

    /** Polozka menu spusti obrazovku; v ni klepnuti na radek (-1 = zadny), navrat s vysledkem. */
    static void pres(ActivityController<MainActivity> c, int polozka, int seznam, int radek) {
        MainActivity main = c.get();
        shadowOf(main).clickMenuItem(polozka);
        Intent i = shadowOf(main).getNextStartedActivity();
        Activity a = spust(i);
        // A negative row skips the click, so the screen returns whatever result it sets without a
        // selection.
        if (radek >= 0) ((ListView) a.findViewById(seznam)).performItemClick(null, radek, 0);
        // Pausing and stopping before receiveResult, then restarting and resuming, mirrors a real
        // return from the child screen, so the result is handled before onResume runs.
        c.pause().stop();
        shadowOf(main).receiveResult(i, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        c.restart().resume();
    }

    /** Polozka menu spusti obrazovku; v ni tlacitko smazani u radku nazev a Ano v dialogu. */
    static List<String> smaz(ActivityController<MainActivity> c, int polozka, int seznam, int tlacitko, String nazev) {
        shadowOf(c.get()).clickMenuItem(polozka);
        Activity a = spust(shadowOf(c.get()).getNextStartedActivity());
        ListView lv = a.findViewById(seznam);
        // Builds the row view for the row whose text equals nazev and clicks the delete button
        // inside it, which opens the confirmation dialog.
        lv.getAdapter().getView(radky(a, seznam).indexOf(nazev), null, lv).findViewById(tlacitko).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work posted by the dialog's positive button finish
        // before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        // After deletion the screen starts a new instance of itself; the rows of that relaunched
        // instance are returned.
        return radky(spust(shadowOf(a).getNextStartedActivity()), seznam);
    }

    /** Obrazovka spustena zamerem i. */
    @SuppressWarnings("unchecked")
    static Activity spust(Intent i) {
        try {
            // Resolves the class named in the intent's component, builds it with that intent so
            // its extras are seen, and runs setup (create, start, resume); an unknown class
            // becomes a RuntimeException.
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
        } catch (ClassNotFoundException e) { throw new RuntimeException(e); }
    }

    @Test
    public void startNactePisneSerazeneAKlepnutiOtevreDetail() throws IOException {
        File db = databaze(Seznam_databazi.file_db_temp, pisen("1", "Zebra", "Autor A", "<SOLVIVEX_HODNOCENI>2</SOLVIVEX_HODNOCENI>"),
                pisen("2", "Ahoj", "Autor B", ""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Rows read "title - author" sorted by title, so Ahoj comes before Zebra even though it is
        // second in the file.
        assertEquals(Arrays.asList("Ahoj - Autor B", "Zebra - Autor A"), radky(main, R.id.seznam_pisni));

        SdileneHodnoty app = Pisne.app();
        // Starting also stores the loaded file path and the MP3 folder path in preferences,
        // creates the playlist folder and writes a non-empty rating template into the temp folder.
        assertEquals(db.toString(), prefs().getString("DATABASE_AKTUALNI", ""));
        assertEquals(app.GetDefaultCesta() + app.GetCesta_MP3(), prefs().getString("nastaveni_lokalni_cesty_skutecne_MP3", ""));
        assertTrue(new File(app.GetDefaultCesta() + app.GetCesta_PLAYLIST()).isDirectory());
        assertTrue(new File(app.GetDefaultCesta() + app.GetCesta_TEMP(), DetailPisne.Vzor_HODNOCENI).length() > 0);
        // Each parsed song map holds as many keys as Pisne.KLICE; the shared list is in sorted
        // order, so index 1 is Zebra, the only song with a rating, 2.
        assertEquals(Arrays.asList(Pisne.KLICE).size(), app.GetMojePole().get(1).size());
        assertEquals("2", app.GetMojePole().get(1).get("SOLVIVEX_HODNOCENI"));

        ((ListView) main.findViewById(R.id.seznam_pisni)).performItemClick(null, 1, 0);
        // Row 1 is Zebra, so the detail intent carries its id 1 and the detail built from it
        // renders that song.
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals("1", i.getStringExtra("SOLVIVEX_ID"));
        DetailPisne detail = Robolectric.buildActivity(DetailPisne.class, i).setup().get();
        assertTrue(Pisne.html((WebView) detail.findViewById(R.id.webView1)).contains("Zebra"));
    }

    @Test
    public void hledanyTextNechaJenShodnePisne() throws IOException {
        databaze(Seznam_databazi.file_db_temp, pisen("1", "Žluťoučký kůň", "Autor", ""), pisen("2", "Zebra", "Autor", ""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText hledat = main.findViewById(R.id.hledat);

        // Matching ignores case, so ZEB keeps only Zebra, and the filter text is kept on the
        // application object.
        hledat.setText("ZEB");
        assertEquals(Arrays.asList("Zebra - Autor"), radky(main, R.id.seznam_pisni));
        assertEquals("ZEB", Pisne.app().GetJeZapnutyFiltr());
        // Without the diacritics option, zlut does not match the accented title; once the option
        // is on, zlut with a trailing space does match it.
        hledat.setText("zlut");
        assertEquals(0, radky(main, R.id.seznam_pisni).size());
        prefs().edit().putBoolean("povolit_hledani_bez_diakritiky", true).commit();
        hledat.setText("zlut ");
        assertEquals(Arrays.asList("Žluťoučký kůň - Autor"), radky(main, R.id.seznam_pisni));
        // Empty text removes the filter and both songs show again.
        hledat.setText("");
        assertEquals(2, radky(main, R.id.seznam_pisni).size());
    }

    @Test
    public void vybranySeznamNovinkyAHvezdicka() throws IOException {
        databaze(Seznam_databazi.file_db_temp, pisen("1", "Alfa", "A", "<SOLVIVEX_SEZNAM>Vanoce</SOLVIVEX_SEZNAM>"),
                pisen("2", "Beta", "B", "<SOLVIVEX_SEZNAM>Tabor</SOLVIVEX_SEZNAM><SOLVIVEX_NEW>NEW</SOLVIVEX_NEW>"),
                pisen("3", "Gama", "C", "<SOLVIVEX_SEZNAM>Vanoce</SOLVIVEX_SEZNAM>"));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // radky Filtrovany_seznam: *, Tabor, Vanoce, novinky
        pres(c, R.id.menu_seznamy, R.id.filtrovany_seznam, 2);
        // Row 2 is the Vanoce list, which keeps Alfa and Gama.
        assertEquals(Arrays.asList("Alfa - A", "Gama - C"), radky(c.get(), R.id.seznam_pisni));
        // Row 3 is the new-songs entry, which keeps only Beta, the song marked with SOLVIVEX_NEW.
        pres(c, R.id.menu_seznamy, R.id.filtrovany_seznam, 3);
        assertEquals(Arrays.asList("Beta - B"), radky(c.get(), R.id.seznam_pisni));
        // Row 0, the star, clears the list filter so all three songs show.
        pres(c, R.id.menu_seznamy, R.id.filtrovany_seznam, 0);
        assertEquals(3, radky(c.get(), R.id.seznam_pisni).size());
    }

    @Test
    public void vybranaDatabazeSeNacteIZnovuPoZmene() throws IOException {
        databaze(Seznam_databazi.file_db_temp, pisen("1", "Prvni", "A", ""));
        databaze("Druha.amsb", pisen("7", "Z druhe", "B", ""));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Arrays.asList("Prvni - A"), radky(c.get(), R.id.seznam_pisni));

        // Row 0 of the database screen is Druha here; choosing it loads that file and stores its
        // path as the current database.
        pres(c, R.id.menu_databaze, R.id.muj_seznam_db, 0);
        assertEquals(Arrays.asList("Z druhe - B"), radky(c.get(), R.id.seznam_pisni));
        assertTrue(prefs().getString("DATABASE_AKTUALNI", "").endsWith("Druha.amsb"));

        // detail ohlasi zmenu souboru (editace): nacte se znovu
        databaze("Druha.amsb", pisen("7", "Upravena", "B", ""));
        Pisne.app().SetNutnoZnovuNacist(true);
        // With the reload flag set, a pause and resume is enough for MainActivity to parse the
        // rewritten file again.
        c.pause().resume();
        assertEquals(Arrays.asList("Upravena - B"), radky(c.get(), R.id.seznam_pisni));

        // smazani jine nez aktualni databaze ji presune do BACKUP
        File slozka = Pisne.slozka(Pisne.app().GetCesta_DB());
        // Rows show file names without the .amsb extension, so after the temporary database's row
        // is deleted only Druha is left.
        assertEquals(Arrays.asList("Druha"), smaz(c, R.id.menu_databaze, R.id.muj_seznam_db, R.id.MujDeleteButton, "Solvivex"));
        assertTrue(new File(slozka, "BACKUP/Solvivex.amsb").isFile());
        assertFalse(new File(slozka, Seznam_databazi.file_db_temp).exists());
    }

    @Test
    public void playlistVJehoPoradiADalsiPisenPodleNej() throws IOException {
        databaze(Seznam_databazi.file_db_temp, pisen("1", "Alfa", "A", ""), pisen("2", "Beta", "B", ""), pisen("3", "Gama", "C", ""));
        // The playlist lists ids in its own order, 3 then 1; song 2 is not listed and is left out.
        zapis(Pisne.app().GetCesta_PLAYLIST(), "Koncert.xml",
                "<root><playlist><SOLVIVEX_ID>3</SOLVIVEX_ID></playlist><playlist><SOLVIVEX_ID>1</SOLVIVEX_ID></playlist></root>");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        pres(c, R.id.menu_playlisty, R.id.muj_seznam_playlistu, 0);
        // The list follows the playlist order, not the title order.
        assertEquals(Arrays.asList("Gama - C", "Alfa - A"), radky(c.get(), R.id.seznam_pisni));

        ((ListView) c.get().findViewById(R.id.seznam_pisni)).performItemClick(null, 0, 0);
        DetailPisne detail = Robolectric.buildActivity(DetailPisne.class, shadowOf(c.get()).getNextStartedActivity()).setup().get();
        WebView web = detail.findViewById(R.id.webView1);
        // Next song follows the playlist: from Gama to Alfa; one more step past the last entry
        // shows the end-of-playlist toast instead.
        shadowOf(detail).clickMenuItem(R.id.dalsi_pisen);
        assertTrue(Pisne.html(web).contains(">Alfa<"));
        shadowOf(detail).clickMenuItem(R.id.dalsi_pisen);
        assertEquals(detail.getString(R.string.konec_text_playlist), ShadowToast.getTextOfLatestToast());

        File slozka = Pisne.slozka(Pisne.app().GetCesta_PLAYLIST());
        // Deleting the only playlist leaves the playlist screen empty and moves the file into
        // BACKUP.
        assertEquals(0, smaz(c, R.id.menu_playlisty, R.id.muj_seznam_playlistu, R.id.MujDeleteButtonPLAYLIST, "Koncert").size());
        assertTrue(new File(slozka, "BACKUP/Koncert.xml").isFile());
        assertFalse(new File(slozka, "Koncert.xml").exists());
    }

    @Test
    public void chybejiciAVadnaDatabazeDajiToastAPrazdnySeznam() throws IOException {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // With no database file yet, start-up shows a toast that begins with the missing-file
        // message and leaves the list empty.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(c.get().getString(R.string.chyba_file_exist)));
        assertEquals(0, radky(c.get(), R.id.seznam_pisni).size());

        // An unclosed element makes the parse fail; the reload flag makes the next resume read
        // this file, which shows the bad-file toast.
        databaze(Seznam_databazi.file_db_temp, "<song><title>bez konce");
        Pisne.app().SetNutnoZnovuNacist(true);
        c.pause().resume();
        assertEquals(c.get().getString(R.string.chyba_xml_bad_file), ShadowToast.getTextOfLatestToast());
        assertEquals(0, radky(c.get(), R.id.seznam_pisni).size());
    }

    @Test
    public void databazeZUrl() throws IOException {
        // Port 0 lets the system pick a free local port; the handler serves a database with a
        // single song.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/db.amsb", x -> {
            byte[] b = ("<root>" + pisen("5", "Z webu", "W", "") + "</root>").getBytes("UTF-8");
            // The declared length is the byte count of the UTF-8 body, so the response is sent
            // with a fixed length.
            x.sendResponseHeaders(200, b.length);
            try (OutputStream o = x.getResponseBody()) { o.write(b); }
        });
        server.start();
        try {
            // Setting the database source to url makes MainActivity download from this address
            // instead of reading the DB folder.
            prefs().edit().putString("nastaveni_um_database", "url")
                    .putString("nastaveni_um_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/db.amsb").commit();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(Arrays.asList("Z webu - W"), radky(main, R.id.seznam_pisni));
        } finally {
            server.stop(0);
        }
        // With the server stopped, the same URL setting makes the download fail, and the toast is
        // the error prefix followed by the exception class name.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(DownloadXML.definice_chyby + "IOException", ShadowToast.getTextOfLatestToast());
    }
}
