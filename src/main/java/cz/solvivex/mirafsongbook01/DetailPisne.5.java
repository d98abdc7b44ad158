package cz.solvivex.mirafsongbook01;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import java.util.Locale;

public class DetailPisne extends AppCompatActivity {
    //nastaveni ve tvaru polozka=hodnota, jednotlive polozky oddelene znakem |
    String NASTAVENI;

    //pro nastaveni viditelnosti loga:
    SharedPreferences sharedPrefs;
    public void SetMyLogo() {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The logo is shown when the preference has not been set yet.
        Boolean LogoVDetailu = sharedPrefs.getBoolean("povolit_logo_v_detailu", true);
        if (LogoVDetailu)
        {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setLogo(R.drawable.hlavni);
        }
        else
        {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
    }

    //vrati hodnotu posledni polozky nastaveni, ktera obsahuje hledany nazev (bez ohledu na velikost pismen)
    private String VratHodnotuNastaveni(String Ktere) {
        // Returned when no item matches.
        String vysledek = "";
        // The limit -1 keeps trailing empty items.
        String[] NASTAVENI_ROZDELENE = NASTAVENI.split("\\|", -1);
        for (String s1 : NASTAVENI_ROZDELENE) {
            // Matching uses contains, so the wanted name may also match longer item names; the
            // last matching item wins.
            if (s1.toLowerCase(Locale.getDefault()).contains(Ktere.toLowerCase(Locale.getDefault()))) {
                String[] s2 = s1.split("=", -1);
                // A matching item must contain "="; the value is the text between the first "="
                // and the next "=" or the end.
                vysledek = s2[1];
            }
        }
        return vysledek;
    }

    private String KonverzniTabulkaProPosun(String PostupNaCislo) {
        //konverzni tabulka pro posunovani akordu
        switch (PostupNaCislo)
        {
            // "1" to "10" pass through unchanged, "11" to "20" map to 15..60 in steps of 5, and
            // "21" to "24" map to 90..180 in steps of 30, so "13" gives "25". Any other string is
            // returned unchanged.
            case "1": case "2": case "3": case "4": case "5": case "6":
                case "7": case "8": case "9": case "10":
                break;
            case "11": PostupNaCislo = "15"; break;
            case "12": PostupNaCislo = "20"; break;
            case "13": PostupNaCislo = "25"; break;
            case "14": PostupNaCislo = "30"; break;
            case "15": PostupNaCislo = "35"; break;
            case "16": PostupNaCislo = "40"; break;
            case "17": PostupNaCislo = "45"; break;
            case "18": PostupNaCislo = "50"; break;
            case "19": PostupNaCislo = "55"; break;
            case "20": PostupNaCislo = "60"; break;
            case "21": PostupNaCislo = "90"; break;
            case "22": PostupNaCislo = "120"; break;
            case "23": PostupNaCislo = "150"; break;
            case "24": PostupNaCislo = "180"; break;
        }
        return PostupNaCislo;
    }

    public String NahrazujMeziTagy(String ceare, String hledacod, String hledacdo, String tipzac, String tipkon, String hledacoddod, String hledacdododod)
    {
        boolean neni=false;
        while (ceare.contains(hledacod) && ceare.contains(hledacdo) && !(neni))
        {
            try //tento try je tu proto aby nespadla aplikace, pri chybe se hledani ukonci
            {
                // Both markers are searched from the start of the text; if the closing marker
                // comes before the opening one, substring throws and the loop stops, leaving the
                // rest unchanged.
                int indexprvni = ceare.indexOf(hledacod);
                int indexdruhonaleznene = ceare.indexOf(hledacdo)+hledacdo.length();
                // hledacoddod is a regular expression and hledacdododod a regex replacement
                // string, so characters such as $ and \ have special meaning in them.
                String vybrano = ceare.substring(indexprvni+hledacod.length(), indexdruhonaleznene-hledacdo.length()).replaceAll(hledacoddod, hledacdododod);
                //a tento vybrany k nahrazeni dam do celeho puvodniho
                ceare = ceare.substring(0, indexprvni) + tipzac + vybrano + tipkon + ceare.substring(indexdruhonaleznene);
            }
            catch(Exception e5)
            {
                neni=true;
            }
        }
        return ceare;
    }

    public String NahrazujAll(String ceare, String HledacOd, String HledacDo, String TipZac, String TipKon, Boolean ToVsechnoCoMeziMaSmazat)
    {
        boolean neni=false;
        while (ceare.contains(HledacOd) && ceare.contains(HledacDo) && !(neni))
        {
            try //tento try je tu proto aby nespadla aplikace, pri chybe se hledani ukonci
            {
                // Same pairing rule as NahrazujMeziTagy: each pass handles the first opening
                // marker with the first closing marker.
                int indexprvni = ceare.indexOf(HledacOd);
                int indexdruhonaleznene = ceare.indexOf(HledacDo)+HledacDo.length();
                String vybrano = ceare.substring(indexprvni+HledacOd.length(), indexdruhonaleznene-HledacDo.length());
                if (ToVsechnoCoMeziMaSmazat) {
                    //smazu tagy i vse mezi nimi
                    ceare = ceare.substring(0, indexprvni) + ceare.substring(indexdruhonaleznene);
                } else {
                    //a tento vybrany k nahrazeni dam do celeho puvodniho
                    ceare = ceare.substring(0, indexprvni) + TipZac + vybrano + TipKon + ceare.substring(indexdruhonaleznene);
                }
            }
            catch(Exception e5)
            {
                neni=true;
            }
        }
        return ceare;
    }

    public String NahrazujALL_Otevrene(String ceare, String HledacOd, String HledacDo, String TipKon)
    {
        boolean neni=false;
        while (ceare.contains(HledacOd) && ceare.contains(HledacDo) && !(neni))
        {
            try //tento try je tu proto aby nespadla aplikace, pri chybe se hledani ukonci
            {
                int indexprvni = ceare.indexOf(HledacOd) + HledacOd.length();
                int indexdruhonalezene = ceare.indexOf(HledacDo);
                String vybrano = ceare.substring(indexprvni, indexdruhonalezene);

                //tagy otevrene z predchoziho useku se pridaji na zacatek tohoto useku
                String CoBylOtevreny = CoOtevrit;
                OtevrenyTag(CoBylOtevreny + vybrano);

                //na konec useku zavru vsechno co zustalo otevrene
                ceare = ceare.substring(0, indexprvni - HledacOd.length()) + CoBylOtevreny + vybrano + CoUzavrit + TipKon + ceare.substring(indexdruhonalezene + HledacDo.length());
            }
            catch(Exception e5)
            {
                neni=true;
            }
        }
        return ceare;
    }
    /**
     * Shared state written only by OtevrenyTag and read by NahrazujALL_Otevrene, so it carries
     * open tags from one segment into the next.
     */
    String CoOtevrit;
    String CoUzavrit;

    //metoda zjisti, ktere tagy zustaly v textu otevrene a jak je uzavrit:
    private void OtevrenyTag(String CoTo_je)
    {
        CoOtevrit = "";
        CoUzavrit = "";

        //hledam otevirani:
        for (int i = 0; i <= CoTo_je.length(); i++) {
            try
            {
                if (CoTo_je.substring(i, i+"---LABEL---".length()).equals("---LABEL---")) {CoOtevrit = CoOtevrit + "---LABEL---"; CoUzavrit = CoUzavrit + "---KONECLABEL---";}
            }
            catch(Exception e5){}
            try
            {
                if (CoTo_je.substring(i, i+"---COLOR1---".length()).equals("---COLOR1---")) {CoOtevrit = CoOtevrit + "---COLOR1---"; CoUzavrit = CoUzavrit + "---KONECCOLOR1---";}
            }
            catch(Exception e5){}
            try
            {
                if (CoTo_je.substring(i, i + "---COLOR2---".length()).equals("---COLOR2---")) {CoOtevrit = CoOtevrit + "---COLOR2---";  CoUzavrit = CoUzavrit + "---KONECCOLOR2---";}
            }
            catch(Exception e5){}
            try
            {
                if (CoTo_je.substring(i, i + "---COLOR3---".length()).equals("---COLOR3---")) {CoOtevrit = CoOtevrit + "---COLOR3---"; CoUzavrit = CoUzavrit + "---KONECCOLOR3---";}
            }
            catch(Exception e5){}
            try
            {
                if (CoTo_je.substring(i, i + "---COLOR4---".length()).equals("---COLOR4---")) {CoOtevrit = CoOtevrit + "---COLOR4---"; CoUzavrit = CoUzavrit + "---KONECCOLOR4---";}
            }
            catch(Exception e5){}
            try
            {
                if (CoTo_je.substring(i, i + "---NOTE1---".length()).equals("---NOTE1---")) {CoOtevrit = CoOtevrit + "---NOTE1---"; CoUzavrit = CoUzavrit + "---KONECNOTE1---";}
            }
            catch(Exception e5){}
            try
            {
                if (CoTo_je.substring(i, i + "---NOTE2---".length()).equals("---NOTE2---")) {CoOtevrit = CoOtevrit + "---NOTE2---"; CoUzavrit = CoUzavrit + "---KONECNOTE2---";}
            }
            catch(Exception e5){}
            try
            {
                if (CoTo_je.substring(i, i + "---HIGHLIGHT---".length()).equals("---HIGHLIGHT---")) {CoOtevrit = CoOtevrit + "---HIGHLIGHT---"; CoUzavrit = CoUzavrit + "---KONECHIGHLIGHT---";}
            }
            catch(Exception e5){}
            try
            {
                if (CoTo_je.substring(i, i + "---TAB---".length()).equals("---TAB---")) {CoOtevrit = CoOtevrit + "---TAB---"; CoUzavrit = CoUzavrit + "---KONECTAB---";}
            }
            catch(Exception e5){}
        }
        //hledam uzavreni:
        for (int i = 0; i <= CoTo_je.length(); i++) {
            try
            {
                // Each closing removes only the first matching opening, so two openings and one
                // closing leave one open. Example: "---COLOR1---a---NOTE1---b---KONECNOTE1---"
                // leaves CoOtevrit "---COLOR1---" and CoUzavrit "---KONECCOLOR1---". Closings are
                // listed in opening order, not reversed.
                if (CoTo_je.substring(i, i+"---KONECLABEL---".length()).equals("---KONECLABEL---")) {CoOtevrit = CoOtevrit.replaceFirst("---LABEL---", ""); CoUzavrit = CoUzavrit.replaceFirst("---KONECLABEL---", "");}
            }
            catch(Exception e5){}
            try
            {
                if (CoTo_je.substring(i, i+"---KONECCOLOR1---".length()).equals("---KONECCOLOR1---")) {CoOtevrit = CoOtevrit.replaceFirst("---COLOR1---", ""); CoUzavrit = CoUzavrit.replaceFirst("---KONECCOLOR1---", "");}
            }
            catch(Exception e5){}
            try
            {
                if (CoTo_je.substring(i, i+"---KONECCOLOR2---".length()).equals("---KONECCOLOR2---")) {CoOtevrit = CoOtevrit.replaceFirst("---COLOR2---", "");  CoUzavrit = CoUzavrit.replaceFirst("---KONECCOLOR2---", "");}
            }
            catch(Exception e5){}
            try
            {
                if (CoTo_je.substring(i, i+"---KONECCOLOR3---".length()).equals("---KONECCOLOR3---")) {CoOtevrit = CoOtevrit.replaceFirst("---COLOR3---", ""); CoUzavrit = CoUzavrit.replaceFirst("---KONECCOLOR3---", "");}
            }
            catch(Exception e5){}
            try
            {
                if (CoTo_je.substring(i, i+"---KONECCOLOR4---".length()).equals("---KONECCOLOR4---")) {CoOtevrit = CoOtevrit.replaceFirst("---COLOR4---", ""); CoUzavrit = CoUzavrit.replaceFirst("---KONECCOLOR4---", "");}
            }
            catch(Exception e5){}
            try
            {
                if (CoTo_je.substring(i, i+"---KONECNOTE1---".length()).equals("---KONECNOTE1---")) {CoOtevrit = CoOtevrit.replaceFirst("---NOTE1---", ""); CoUzavrit = CoUzavrit.replaceFirst("---KONECNOTE1---", "");}
            }
            catch(Exception e5){}
            try
            {
                if (CoTo_je.substring(i, i+"---KONECNOTE2---".length()).equals("---KONECNOTE2---")) {CoOtevrit = CoOtevrit.replaceFirst("---NOTE2---", ""); CoUzavrit = CoUzavrit.replaceFirst("---KONECNOTE2---", "");}
            }
            catch(Exception e5){}
            try
            {
                if (CoTo_je.substring(i, i+"---KONECHIGHLIGHT---".length()).equals("---KONECHIGHLIGHT---")) {CoOtevrit = CoOtevrit.replaceFirst("---HIGHLIGHT---", ""); CoUzavrit = CoUzavrit.replaceFirst("---KONECHIGHLIGHT---", "");}
            }
            catch(Exception e5){}
            try
            {
                if (CoTo_je.substring(i, i+"---KONECTAB---".length()).equals("---KONECTAB---")) {CoOtevrit = CoOtevrit.replaceFirst("---TAB---", ""); CoUzavrit = CoUzavrit.replaceFirst("---KONECTAB---", "");}
            }
            catch(Exception e5){}
        }
    }

    //pomocne metody pro logovani, dlouhy text se vypisuje po castech
    private void SMS(String CoToResil)
    {
        // Long text is logged in 3000-character chunks so that each log entry stays within the
        // Android log size limit; 7000 characters give chunks of 3000, 3000 and 1000.
        if (CoToResil.length()>3000)
        {
            Log.i("SolvivexLogovani", CoToResil.substring(0, 3000));
            SMS(CoToResil.substring(3000));
        }
        else
        {
            Log.i("SolvivexLogovani", CoToResil);
        }
    }
    private void SMI(int Vysledek) { Log.i("SolvivexLogovani", Integer.toString(Vysledek)); }
}
