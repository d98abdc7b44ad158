/*
 * Shows the button settings screen inflated from R.xml.settings_tlacitka, after Jazyk.setLocale
 * has run on the activity.
 */
package cz.solvivex.mirafsongbook01;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Only inflates settings_tlacitka. Like Nastaveni_tonu, nothing is removed afterwards.
 */
public class Nastaveni_tlacitek extends PreferenceActivity {
    /**
     * Silences the deprecation warning for addPreferencesFromResource on PreferenceActivity.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Jazyk.setLocale(this);
        addPreferencesFromResource(R.xml.settings_tlacitka);
    }
}
