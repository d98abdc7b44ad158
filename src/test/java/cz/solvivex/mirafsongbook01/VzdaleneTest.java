/*
 * Exercises the app's network features under Robolectric with real sockets on 127.0.0.1. It covers
 * song sharing between two DetailPisne activities over a password-checked TCP port, a database
 * download over HTTP from a local server, and cloud content fetched through the shadowed
 * DownloadManager and unpacked into folders. Results arrive from other threads, so each check
 * polls through cekej.
 */
package cz.solvivex.mirafsongbook01;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VzdaleneTest {

    /** Ceka nejvyse 5 s, mezitim pousti praci hlavniho vlakna. */
    private static boolean cekej(Callable<Boolean> podminka) throws Exception {
        // Each round idles the main looper before testing, so work posted from background threads,
        // such as toasts or WebView loads, takes effect first. After the last round false is
        // returned, and the caller's assertTrue fails rather than hanging.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (podminka.call()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    private static SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(Pisne.app());
    }

    private static String r(int id) {
        return Pisne.app().getString(id);
    }

    @Test
    public void prijemceSkociNaPisenOdesilateleJenSeStejnymHeslem() throws Exception {
        Pisne.slozka(Pisne.app().GetCesta_SETTINGS());
        Pisne.slozka(Pisne.app().GetCesta_TEMP());
        Pisne.pridej("1", "Prvni pisen", "A", "text");
        Pisne.pridej("2", "Druha pisen", "B", "text");
        Pisne.pridej("3", "Treti pisen", "C", "text");
        // The receiver is built while IPStav is 2, with password tajne and address 127.0.0.1. The
        // next check waits until a connection to SERVER_PORT succeeds, so nothing is sent before
        // it listens.
        sp().edit().putInt("IPStav", 2).putString("IPHeslo", "tajne").putString("IP01", "127.0.0.1").commit();
        ActivityController<DetailPisne> prijemce = Robolectric.buildActivity(DetailPisne.class, Pisne.detail("1")).setup();
        WebView web = prijemce.get().findViewById(R.id.webView1);
        assertTrue(cekej(() -> { try (Socket s = new Socket("127.0.0.1", DetailPisne.SERVER_PORT)) { return true; } catch (Exception e) { return false; } }));

        // Jeden proces, jedny preference: odesilatel posila jen behem kliknuti, prijemce pak uz ne.
        sp().edit().putInt("IPStav", 0).commit();
        // The sender is built with the filter off, and the assertion below expects its next song
        // after song 1 to be Druha pisen.
        Pisne.app().SetJeZapnutyFiltr(Pisne.app().GetConstFiltrVypnuty());
        DetailPisne odesilatel = Robolectric.buildActivity(DetailPisne.class, Pisne.detail("1")).setup().get();
        sp().edit().putInt("IPStav", 1).commit();
        shadowOf(odesilatel).clickMenuItem(R.id.dalsi_pisen);
        sp().edit().putInt("IPStav", 0).commit();
        // The song arrives over a socket, so the receiver's WebView HTML is polled rather than
        // read once.
        assertTrue(cekej(() -> Pisne.html(web).contains("Druha pisen")));

        ShadowToast.reset();
        // Only the shared password changes, to jine. The test still expects the receiver to reject
        // the message with the ChybaHeslo toast and to keep showing Druha pisen.
        sp().edit().putInt("IPStav", 1).putString("IPHeslo", "jine").commit();
        shadowOf(odesilatel).clickMenuItem(R.id.dalsi_pisen);
        sp().edit().putInt("IPStav", 0).commit();
        assertTrue(cekej(() -> r(R.string.ChybaHeslo).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Pisne.html(web).contains("Druha pisen"));
        // prijata pisen je aktualni: dalsi krok jde od ni
        shadowOf(prijemce.get()).clickMenuItem(R.id.dalsi_pisen);
        // Next from the received song 2 reaches song 3, which shows that the receiver's current
        // song changed, not only its page.
        assertTrue(Pisne.html(web).contains("Treti pisen"));

        // zprava bez hesla a ID se odmitne jako spatne heslo
        ShadowToast.reset();
        try (Socket s = new Socket("127.0.0.1", DetailPisne.SERVER_PORT)) {
            s.getOutputStream().write("ahoj\n".getBytes(StandardCharsets.UTF_8));
            assertTrue(cekej(() -> r(R.string.ChybaHeslo).equals(ShadowToast.getTextOfLatestToast())));
        }

        prijemce.pause().stop().destroy();
        // A ServerSocket can bind SERVER_PORT only after the receiver has released it, so this
        // checks that destroying the activity closes its server.
        assertTrue(cekej(() -> { try (ServerSocket s = new ServerSocket(DetailPisne.SERVER_PORT)) { return true; } catch (Exception e) { return false; } }));
    }

    @Test
    public void stazeniDatabazeZapiseSouborNeboHlasiChybu() throws Exception {
        File databaze = Pisne.slozka(Pisne.app().GetCesta_DB());
        Pisne.slozka(Pisne.app().GetCesta_SETTINGS());
        // One song with SOLVIVEX_ID 1 serves as the whole database body.
        byte[] obsah = "<root><song><SOLVIVEX_ID>1</SOLVIVEX_ID></song></root>".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, and the URL is built from the port actually
        // bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/Stazena.amsb", ex -> {
            ex.sendResponseHeaders(200, obsah.length);
            ex.getResponseBody().write(obsah);
            ex.close();
        });
        server.start();
        try {
            sp().edit().putString("nastaveni_um_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/Stazena.amsb").commit();
            Download_database d = Robolectric.buildActivity(Download_database.class).setup().get();
            d.findViewById(R.id.ButtonDownload).performClick();
            File stazena = new File(databaze, "Stazena.amsb");
            assertTrue(cekej(stazena::exists));
            // The saved file must equal the served body with one trailing newline appended.
            assertEquals(new String(obsah, StandardCharsets.UTF_8) + "\n",
                    new String(Files.readAllBytes(stazena.toPath()), StandardCharsets.UTF_8));

            ((EditText) d.findViewById(R.id.URL_IDB)).setText("http://127.0.0.1:1/x.amsb");
            d.findViewById(R.id.ButtonDownload).performClick();
            assertTrue(cekej(() -> r(R.string.chyba_xml_bad_file).equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(new File(databaze, "x.amsb").exists());
        } finally {
            // Stopping the server in finally frees it even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void obsahZCloudu_rozbaliDoSlozek() throws Exception {
        SdileneHodnoty app = Pisne.app();
        File db = Pisne.slozka(app.GetCesta_DB()), nast = Pisne.slozka(app.GetCesta_SETTINGS()),
                pl = Pisne.slozka(app.GetCesta_PLAYLIST());
        sp().edit().putBoolean("POVOL_OD_VERZE_9", true).commit();
        Download_database d = Robolectric.buildActivity(Download_database.class).setup().get();
        // dokonceni ciziho stahovani se prejde
        d.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 99L));
        // Idling delivers the unrelated broadcast now, before any real request exists.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) d.findViewById(R.id.RC)).setText("ab12-cd34");
        // The code ab12-cd34 is typed in lower case, yet the request URL checked below must end
        // with AB12-CD34_Content.zip.
        d.findViewById(R.id.ButtonDownloadCloud).performClick();

        DownloadManager dm = (DownloadManager) d.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request must exist, so the single row returned by the query belongs to it.
        assertEquals(1, shadowOf(dm).getRequestCount());
        Cursor c = dm.query(new DownloadManager.Query());
        c.moveToFirst();
        long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request req = shadowOf(dm).getRequest(id);
        assertTrue(shadowOf(req).getUri().toString().endsWith("/AB12-CD34_Content.zip"));

        // The shadow DownloadManager downloads nothing, so the test writes the zip to the
        // request's destination itself. Each entry holds its own name as content.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(shadowOf(req).getDestination().getPath()))) {
            for (String n : new String[]{"Cloud.amsb", "Cloud.txt", "Cloud.xml", "ChordsBank1.msbch"}) {
                zip.putNextEntry(new ZipEntry(n));
                zip.write(n.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        // Completion with the real id triggers unpacking, and the idle call after it lets that
        // work finish.
        d.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(r(R.string.cloud_database_download_OK), ShadowToast.getTextOfLatestToast());
        // Cloud.amsb goes to the database folder, Cloud.txt and ChordsBank1.msbch to settings, and
        // Cloud.xml to playlists.
        assertTrue(new File(db, "Cloud.amsb").exists() && new File(nast, "Cloud.txt").exists());
        assertTrue(new File(pl, "Cloud.xml").exists() && new File(nast, "ChordsBank1.msbch").exists());
        // No entry may also appear in one of the other folders.
        assertFalse(new File(db, "Cloud.txt").exists() || new File(pl, "Cloud.amsb").exists());
    }
}
