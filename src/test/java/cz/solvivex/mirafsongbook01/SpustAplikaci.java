/*
 * Runs the app under Robolectric on a database file named by the system property databaze, then
 * prints the song list and the first song's detail HTML. The file is copied into the database
 * folder and selected through the DATABASE preference before MainActivity starts. A click on the
 * first row yields the Intent that builds DetailPisne.
 */
package cz.solvivex.mirafsongbook01;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.robolectric.Shadows.shadowOf;

/**
 * Spusti aplikaci nad databazi -Ddatabaze=/cesta/k/souboru.amsb (mimo bezne mvn test):
 * vypise radky seznamu pisni a HTML detailu prvni z nich.
 */
@RunWith(RobolectricTestRunner.class)
public class SpustAplikaci {

    @Test
    public void spust() throws Exception {
        File zdroj = new File(System.getProperty("databaze", ""));
        // A wrong path stops the run before anything is copied or any activity is built.
        if (!zdroj.isFile()) throw new IllegalArgumentException("-Ddatabaze=/cesta/k/souboru.amsb: " + zdroj);
        SdileneHodnoty app = Pisne.app();
        Files.copy(zdroj.toPath(), new File(Pisne.slozka(app.GetCesta_DB()), zdroj.getName()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // commit() writes synchronously, so the value is stored before MainActivity is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("DATABASE", zdroj.getName()).commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView seznam = main.findViewById(R.id.seznam_pisni);
        ListAdapter ad = seznam.getAdapter();
        System.out.println("=== " + ad.getCount() + " pisni" + (ShadowToast.getTextOfLatestToast() == null ? "" : " (" + ShadowToast.getTextOfLatestToast() + ")"));
        for (int i = 0; i < ad.getCount(); i++) System.out.println(ad.getItem(i));
        // An empty list has no row to click, so the detail step is skipped.
        if (ad.getCount() == 0) return;

        seznam.performItemClick(null, 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        DetailPisne d = Robolectric.buildActivity(DetailPisne.class, detail).setup().get();
        System.out.println("=== detail " + ad.getItem(0) + "\n" + Pisne.html(d.findViewById(R.id.webView1)));
    }
}
