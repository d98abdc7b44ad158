/*
 * Opens the main settings screen from R.xml.settings with a title that shows the app's
 * versionName. Unless the boolean preference POVOL_OD_VERZE_9 is true (a missing key counts as
 * false), it removes the vzdalene_ovladani screen and the nastroj list from the hlavni_katalog
 * category.
 */
package cz.solvivex.mirafsongbook01;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import androidx.preference.PreferenceManager;

public class Nastaveni extends PreferenceActivity {
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Jazyk.setLocale(this);

        // Stays "?" when the package lookup throws NameNotFoundException, which is ignored below.
        String versionName = "?"; // initialize String

        try {
            versionName = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        setTitle("www.zpevnik.example - " + getResources().getString(R.string.my_version) + " " + versionName);

        // Has to come before the findPreference calls, which only find entries that are already
        // inflated.
        addPreferencesFromResource(R.xml.settings);

        //na základì povolení Vypnout/Zapnout další èásti Nastavení
        Boolean nastaveni_POVOL_OD_VERZE_9 = Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("POVOL_OD_VERZE_9", false));
        if (!nastaveni_POVOL_OD_VERZE_9) //Pokud false
        {
            //Odstraním
            try {
                // Any failure here, such as a missing key that leaves mCategory null or a failing
                // cast, is ignored; both removals share one try, so if the first one fails the
                // nastroj entry stays on screen.
                PreferenceScreen prefScreen_vzdalene_ovladani = (PreferenceScreen) findPreference("vzdalene_ovladani");
                PreferenceCategory mCategory = (PreferenceCategory) findPreference("hlavni_katalog");
                mCategory.removePreference(prefScreen_vzdalene_ovladani);

                ListPreference prefs_prefScreen_nastroj = (ListPreference) findPreference("nastroj");
                mCategory = (PreferenceCategory) findPreference("hlavni_katalog");
                mCategory.removePreference(prefs_prefScreen_nastroj);
            } catch (Exception e) {
            }


        }

    }
}
