/*
 * Opens the display preference screen from settings_zobrazeni. Unless the POVOL_OD_VERZE_9 flag in
 * the default shared preferences is true, it removes three chord-image check boxes from the
 * hlavni_katalog_zobrazeni category; a flag that was never stored counts as false. All three
 * removals share one try block, so an exception at any step skips the removals after it and is
 * ignored.
 */
package cz.solvivex.mirafsongbook01;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;

import androidx.preference.PreferenceManager;

public class Nastaveni_zobrazeni extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Jazyk.setLocale(this);

        addPreferencesFromResource(R.xml.settings_zobrazeni);

        // ----- skrýt volby obrázků akordů, pokud nejsou povoleny ----------------------
        final SharedPreferences getprefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean POVOL_OD_VERZE_9 = getprefs.getBoolean("POVOL_OD_VERZE_9", false);
        if (!Boolean.valueOf(POVOL_OD_VERZE_9)) {
            // Each removal looks the category up again under the same key. If
            // povolit_obrazky_akordu is some other preference type, the first cast throws, and
            // kde_zobrazit_obrazky_akordu and povolit_obrazky_volnych_akordu then stay visible as
            // well.
            try {
                android.preference.CheckBoxPreference my_pref = (android.preference.CheckBoxPreference) findPreference("povolit_obrazky_akordu");
                PreferenceCategory category_zobrazeni = (PreferenceCategory) findPreference("hlavni_katalog_zobrazeni");
                category_zobrazeni.removePreference(my_pref);

                android.preference.CheckBoxPreference my_pref2 = (android.preference.CheckBoxPreference) findPreference("kde_zobrazit_obrazky_akordu");
                PreferenceCategory category_zobrazeni2 = (PreferenceCategory) findPreference("hlavni_katalog_zobrazeni");
                category_zobrazeni2.removePreference(my_pref2);

                android.preference.CheckBoxPreference my_pref3 = (android.preference.CheckBoxPreference) findPreference("povolit_obrazky_volnych_akordu");
                PreferenceCategory category_zobrazeni3 = (PreferenceCategory) findPreference("hlavni_katalog_zobrazeni");
                category_zobrazeni3.removePreference(my_pref3);

            } catch (Exception e) {
            }
        }
    }
}
