package cz.solvivex.mirafsongbook01;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ulohy detailu pisne a tah prstem, spustene z menu, klaves, tlacitek a dotyku. */
@RunWith(RobolectricTestRunner.class)
public class DetailPisneTest {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(Pisne.app());
    }

    /** Cesty, ktere detailu zapisuje spoustec: GetDefaultCesta() + cesta slozky. */
    private static void cesty() {
        SdileneHodnoty a = Pisne.app();
        String d = a.GetDefaultCesta();
        prefs().edit().putString("nastaveni_lokalni_cesty_skutecne_MP3", d + a.GetCesta_MP3())
                .putString("nastaveni_lokalni_cesty_skutecne_MP3PLAYBACK", d + a.GetCesta_MP3PLAYBACK())
                .putString("nastaveni_lokalni_cesty_skutecne_FILE", d + a.GetCesta_FILE())
                .putString("nastaveni_lokalni_cesty_skutecne_IMAGE", d + a.GetCesta_IMAGES()).commit();
    }

    private static File soubor(String slozka, String jmeno, String obsah) throws Exception {
        File f = new File(Pisne.slozka(slozka), jmeno);
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(obsah.getBytes("UTF-8")); }
        return f;
    }

    private static DetailPisne otevri(String id) {
        return Robolectric.buildActivity(DetailPisne.class, Pisne.detail(id)).setup().get();
    }

    private static String html(DetailPisne d) {
        return Pisne.html((WebView) d.findViewById(R.id.webView1));
    }

    private static int pocet(String text, String co) {
        return text.split(Pattern.quote(co), -1).length - 1;
    }

    /** Prvni akord na strance (rezim akordu "1": mezi dvema &nbsp;). */
    private static String akord(DetailPisne d) {
        Matcher m = Pattern.compile("name=\"AKORD\"[^>]*>&nbsp;([^&<]*)&nbsp;").matcher(html(d));
        return m.find() ? m.group(1) : "";
    }

    private static boolean zastaveno(DetailPisne d) {
        return ReflectionHelpers.<Boolean>getField(d, "StopScroll");
    }

    private static void vypnoutFiltr() {
        Pisne.app().SetJeZapnutyFiltr(Pisne.app().GetConstFiltrVypnuty());
    }

    @Test
    public void zobraziZnackyKapoPromennouAHodnoceni() {
        prefs().edit().putString("TagVar1_text", "PROMENNA").putString("nastaveni_hodnoceni_pisne", "1").commit();
        Pisne.pridej("1", "Nazev", "Autor", "<Label:R>[Am]slova <$C$> <Note1:x> <Capo> $VAR01",
                "SOLVIVEX_CAPO", "2", "SOLVIVEX_HODNOCENI", "3");
        Pisne.pridej("2", "Chyba", "Autor", "[Am slova");
        DetailPisne d = otevri("1");
        String h = html(d);
        assertEquals("Gm", akord(d));
        assertTrue(h, h.contains("name=\"TONY\"") && h.contains("name=\"LABEL\"") && h.contains("name=\"NOTE1\""));
        assertTrue(h, h.contains(d.getString(R.string.kapo01) + " 2. " + d.getString(R.string.kapo02)));
        assertTrue(h, h.contains("PROMENNA") && !h.contains("$VAR01"));
        assertEquals(3, pocet(h, DetailPisne.Vzor_HODNOCENI));

        assertTrue(html(otevri("2")).contains(d.getString(R.string.chyba_zavorky)));

        // akord se znackou, ] pred [, neuzavreny volny akord a ton, $ v nazvu pro <MYCOL01>
        Pisne.pridej("3", "Cena $5", "Autor", "[C<sup>7</sup>]la ]x[ <MYCOL01> <CH>D <$E");
        String h3 = html(otevri("3"));
        assertTrue(h3, h3.contains("&nbsp;C<sup>7</sup>&nbsp;") && h3.contains("&nbsp;Cena $5&nbsp;") && !h3.contains("MYCOL01"));
    }

    @Test
    public void dalsiPredchoziAKonecSeznamu() {
        vypnoutFiltr();
        Pisne.pridej("1", "Prvni", "A", "text");
        Pisne.pridej("2", "Druha", "A", "text");
        Pisne.pridej("3", "Treti", "A", "text");
        DetailPisne d = otevri("1");
        shadowOf(d).clickMenuItem(R.id.dalsi_pisen);
        assertTrue(html(d).contains("Druha"));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(html(d).contains("Treti"));
        shadowOf(d).clickMenuItem(R.id.dalsi_pisen);
        assertEquals(d.getString(R.string.konec_text), ShadowToast.getTextOfLatestToast());
        assertTrue(html(d).contains("Treti"));
        shadowOf(d).clickMenuItem(R.id.predchozi_pisen);
        assertTrue(html(d).contains("Druha"));
    }

    @Test
    public void filtrNovinekPreskociStarePisne() {
        Pisne.app().SetJeZapnutyFiltr(Pisne.app().GetConstFiltrNovinky());
        Pisne.pridej("1", "Nova1", "A", "text", "SOLVIVEX_NEW", "new");
        Pisne.pridej("2", "Stara", "A", "text");
        Pisne.pridej("3", "Nova3", "A", "text", "SOLVIVEX_NEW", "NEW");
        DetailPisne d = otevri("1");
        shadowOf(d).clickMenuItem(R.id.dalsi_pisen);
        assertTrue(html(d).contains("Nova3"));
        shadowOf(d).clickMenuItem(R.id.predchozi_pisen);
        assertTrue(html(d).contains("Nova1"));
    }

    @Test
    public void transpozice() {
        Pisne.pridej("1", "Pisen", "A", "[Am]text");
        Pisne.pridej("2", "Kapo", "A", "[Am]text", "SOLVIVEX_CAPO", "2");
        DetailPisne d = otevri("1");
        shadowOf(d).clickMenuItem(R.id.transpozice_plus);
        assertEquals("A#m", akord(d));
        shadowOf(d).clickMenuItem(R.id.transpozice_original);
        assertEquals("Am", akord(d));
        shadowOf(d).clickMenuItem(R.id.transpozice_minus);
        assertEquals("G#m", akord(d));
        shadowOf(d).clickMenuItem(R.id.transpozice_vlastni_D);
        assertEquals("Dm", akord(d));

        DetailPisne k = otevri("2");
        assertEquals("Gm", akord(k));
        shadowOf(k).clickMenuItem(R.id.vypnout_capo);
        assertEquals("Am", akord(k));
        shadowOf(k).clickMenuItem(R.id.transpozice_original);
        assertEquals("Gm", akord(k));
    }

    @Test
    public void dvaSloupceAZpet() {
        Pisne.pridej("1", "Pisen", "A", "[C]prvni\n[G]druha\n[Am]treti\n[F]ctvrta");
        DetailPisne d = otevri("1");
        assertEquals(1, pocet(html(d), "vertical-align: top;"));
        shadowOf(d).clickMenuItem(R.id.dva_sloupce);
        assertTrue(prefs().getBoolean("dva_sloupce", false));
        String h = html(d);
        assertEquals(2, pocet(h, "vertical-align: top;"));
        assertTrue(h.indexOf("prvni") < h.lastIndexOf("vertical-align: top;") && h.indexOf("ctvrta") > h.lastIndexOf("vertical-align: top;"));
        shadowOf(d).clickMenuItem(R.id.dva_sloupce);
        assertFalse(prefs().getBoolean("dva_sloupce", true));
        assertEquals(1, pocet(html(d), "vertical-align: top;"));
    }

    @Test
    public void autoscrollStartPoOdlozeniAStop() throws Exception {
        prefs().edit().putString("odlozeny_start", "1000").commit();
        Pisne.pridej("1", "Pisen", "A", "text");
        DetailPisne d = otevri("1");
        shadowOf(d).clickMenuItem(R.id.scroll_icon);
        assertEquals(d.getString(R.string.odlozeny_start) + " 1s", ShadowToast.getTextOfLatestToast());
        assertTrue(zastaveno(d));
        // odlozeni bezi ve vlastnim vlakne (Thread.sleep), ne na hodinach hlavniho looperu
        for (int i = 0; i < 100 && zastaveno(d); i++) Thread.sleep(50);
        assertFalse(zastaveno(d));

        shadowOf(d).clickMenuItem(R.id.scroll_icon);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(zastaveno(d));
        MenuItem ikona = shadowOf(d).getOptionsMenu().findItem(R.id.scroll_icon);
        assertEquals(R.drawable.ic_action_back, shadowOf(ikona.getIcon()).getCreatedFromResId());

        // klavesa 0 behem odlozeni zrusi cekajici start
        shadowOf(d).clickMenuItem(R.id.scroll_icon);
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0));
        Thread.sleep(1500);
        assertTrue(zastaveno(d));
    }

    @Test
    public void prehraniPauzaStopAChybejiciSoubor() throws Exception {
        cesty();
        prefs().edit().putBoolean("zobrazit_plovouci_panel", true).commit();
        File mp3 = soubor(Pisne.app().GetCesta_MP3(), "pisen.mp3", "x");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.toString()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        AtomicReference<ShadowMediaPlayer> hrac = new AtomicReference<>();
        ShadowMediaPlayer.setCreateListener((p, s) -> hrac.set(s));
        Pisne.pridej("1", "Pisen", "A", "text", "SOLVIVEX_MP3_FILE", "pisen.mp3");
        Pisne.pridej("2", "Bez", "A", "text", "SOLVIVEX_MP3_FILE", "chybi.mp3");
        ActivityController<DetailPisne> c = Robolectric.buildActivity(DetailPisne.class, Pisne.detail("1")).setup();
        DetailPisne d = c.get();
        View play = d.findViewById(R.id.ID_TlacitkoPLAY);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, hrac.get().getState());
        shadowOf(d).clickMenuItem(R.id.PauseMP3);
        assertEquals(ShadowMediaPlayer.State.PAUSED, hrac.get().getState());
        d.findViewById(R.id.ID_TlacitkoSTOP).performClick();
        assertEquals(ShadowMediaPlayer.State.STOPPED, hrac.get().getState());

        // nove prehrani uvolni predchozi prehravac a ukazatel pozice bezi jen jednou, do zavreni
        ShadowMediaPlayer prvni = hrac.get();
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.END, prvni.getState());
        d.findViewById(R.id.ID_TlacitkoSTOP).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AtomicInteger tiky = new AtomicInteger();
        ((TextView) d.findViewById(R.id.PositionAudioText)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int n) { }
            public void onTextChanged(CharSequence s, int a, int b, int n) { }
            public void afterTextChanged(Editable e) { tiky.incrementAndGet(); }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3, tiky.get());
        c.pause().stop().destroy();
        int poZavreni = tiky.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(poZavreni, tiky.get());

        DetailPisne b = otevri("2");
        shadowOf(b).clickMenuItem(R.id.StartMP3);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(b.getString(R.string.chyba_mp3_exist)));
    }

    @Test
    public void otevriExterniSoubor() throws Exception {
        cesty();
        File pdf = soubor(Pisne.app().GetCesta_FILE(), "noty.pdf", "%PDF");
        Pisne.pridej("1", "Pisen", "A", "text", "SOLVIVEX_FILE", "noty.pdf");
        Pisne.pridej("2", "Bez", "A", "text", "SOLVIVEX_FILE", "chybi.pdf");
        DetailPisne d = otevri("1");
        shadowOf(d).clickMenuItem(R.id.OpenExtFile);
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("application/pdf", i.getType());
        assertEquals(Uri.fromFile(pdf), i.getData());

        DetailPisne b = otevri("2");
        shadowOf(b).clickMenuItem(R.id.OpenExtFile);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(b.getString(R.string.chyba_file_exist)));
    }

    @Test
    public void obrazkyAkordu() throws Exception {
        prefs().edit().putBoolean("POVOL_OD_VERZE_9", true).putBoolean("povolit_obrazky_akordu", true).commit();
        soubor(Pisne.app().GetCesta_SETTINGS(), DetailPisne.Vzor_Database_Chord0, "<ChordBank><Chords><Group/><Chord>C</Chord>"
                + "<Value>632010</Value><Fret>1</Fret></Chords><Chords><Group/><Chord>G</Chord><Value>320003</Value>"
                + "<Fret>1</Fret></Chords></ChordBank>");
        Pisne.pridej("1", "Pisen", "A", "[C]a [G]b [C]c");
        String h = html(otevri("1"));
        assertEquals(2, pocet(h, "<img src=\"file://"));
        File temp = new File(Pisne.app().GetDefaultCesta() + Pisne.app().GetCesta_TEMP());
        assertTrue(new File(temp, "tempchordfile1.jpg").length() > 0);
        assertTrue(new File(temp, "tempchordfile2.jpg").length() > 0);
        assertEquals(2, Pisne.app().GetSeznamCHORD().size());
    }

    @Test
    public void tahVlevoPrejdeNaDalsiPisen() {
        vypnoutFiltr();
        prefs().edit().putBoolean("povolit_ovladani_pomoci_dest", true).putBoolean("povolit_ovladani_swipe", true).commit();
        Pisne.pridej("1", "Prvni", "A", "text");
        Pisne.pridej("2", "Druha", "A", "text");
        DetailPisne d = otevri("1");
        WebView w = d.findViewById(R.id.webView1);
        View.OnTouchListener l = shadowOf(w).getOnTouchListener();
        long t = SystemClock.uptimeMillis();
        l.onTouch(w, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        l.onTouch(w, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
        l.onTouch(w, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
        l.onTouch(w, MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 20, 100, 0));
        assertTrue(html(d), html(d).contains("Druha"));
    }
}
