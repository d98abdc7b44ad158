/*
 * Shows the colour settings from R.xml.settings_barvy and, unless POVOL_OD_VERZE_9 is true (absent
 * means false), removes the svetla_barva_obrazku_akordu checkbox from the hlavni_kategorie_barvy
 * category.
 */
package cz.solvivex.mirafsongbook01;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;

import androidx.preference.PreferenceManager;

public class Nastaveni_barvy extends PreferenceActivity {
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Jazyk.setLocale(this);

        addPreferencesFromResource(R.xml.settings_barvy);

        //na základì povolení Vypnout/Zapnout další èásti Nastavení
        Boolean nastaveni_POVOL_OD_VERZE_9 = Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("POVOL_OD_VERZE_9", false));
        if (!nastaveni_POVOL_OD_VERZE_9) //Pokud false
        {
            //Odstraním
            try {
                // A missing key or a preference of another type throws inside the try and is
                // ignored, and the checkbox stays visible.
                CheckBoxPreference prefScreen_svetla_barva_obrazku_akordu = (CheckBoxPreference) findPreference("svetla_barva_obrazku_akordu");
                PreferenceCategory mCategory = (PreferenceCategory) findPreference("hlavni_kategorie_barvy");
                mCategory.removePreference(prefScreen_svetla_barva_obrazku_akordu);
            } catch (Exception e) {
            }


        }
    }
}
