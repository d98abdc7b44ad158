/*
 * Saves the app's default SharedPreferences into one of five numbered slot files and restores them
 * later. It also keeps a separate small preference store that holds each slot's label and the
 * label of the current appearance. onCreate resolves the storage directory, labels the buttons
 * through ObnovTlacitka, and wires the five save buttons, the five load buttons and a
 * load-first-available button. Saving writes the default preferences to the slot file and the
 * label store to a shared Default.xzp. Loading needs both files, replaces both stores, then marks
 * the loaded slot's label as current.
 */
package cz.solvivex.mirafsongbook01;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

public class Vzhledy extends Activity {

    /**
     * The label-store snapshot is shared by all five slots and is rewritten on every save.
     * Restoring any slot therefore also brings back the labels as they were at the most recent
     * save of any slot.
     */
    static final String Default= "Default.xzp";
    /**
     * Slot files 1 to 5 are always passed together with their matching index string "1" to "5",
     * which builds the label key "Appearance" + index.
     */
    static final String SouborVzhledy1= "Appearance01.azp";
    static final String SouborVzhledy2= "Appearance02.azp";
    static final String SouborVzhledy3= "Appearance03.azp";
    static final String SouborVzhledy4= "Appearance04.azp";
    static final String SouborVzhledy5= "Appearance05.azp";
    /**
     * Names the separate SharedPreferences file holding keys "Appearance1" to "Appearance5" and
     * "Default". Because it is not the default preferences, its labels are not part of the
     * snapshot written to the slot files.
     */
    static final String VlastniSharedPreferences= "PouzeTlacitka";
    /**
     * Is null until onCreate assigns it, so the save and load methods and the listeners depend on
     * onCreate having run first.
     */
    File CestaNaVzhledy;

    /**
     * Reads every label from the label store and falls back to string vzhledy_02 for any missing
     * key. It prefixes each load button with its number, for example "3 - Dark", and prefills each
     * name field. It always returns false, and every caller ignores the result.
     */
    private boolean ObnovTlacitka() {

        //Nejprve nastavím výchozí texty čudlíků
        String TextVychozi= this.getResources().getString(R.string.vzhledy_02);

        //Vyberu si vlastní SharedPreferences
        SharedPreferences preferencesTlacitka= getSharedPreferences(VlastniSharedPreferences, MODE_PRIVATE);

        //Vyzvednu si z Preferences texty pro nastavení tlačítek
        String TextOdkazu01= preferencesTlacitka.getString("Appearance1", TextVychozi);
        String TextOdkazu02= preferencesTlacitka.getString("Appearance2", TextVychozi);
        String TextOdkazu03= preferencesTlacitka.getString("Appearance3", TextVychozi);
        String TextOdkazu04= preferencesTlacitka.getString("Appearance4", TextVychozi);
        String TextOdkazu05= preferencesTlacitka.getString("Appearance5", TextVychozi);

        // "Default" holds the label of the slot most recently saved or loaded, shown as the
        // current appearance.
        String TextDefault= preferencesTlacitka.getString("Default", TextVychozi);

        //Nastavím tlačítka pro spuštění načtení vzhledů
        Button tlacitkoS01= (Button) findViewById(R.id.ButtonLoadPref1); tlacitkoS01.setText("1 - " + TextOdkazu01);
        Button tlacitkoS02= (Button) findViewById(R.id.ButtonLoadPref2); tlacitkoS02.setText("2 - " + TextOdkazu02);
        Button tlacitkoS03= (Button) findViewById(R.id.ButtonLoadPref3); tlacitkoS03.setText("3 - " + TextOdkazu03);
        Button tlacitkoS04= (Button) findViewById(R.id.ButtonLoadPref4); tlacitkoS04.setText("4 - " + TextOdkazu04);
        Button tlacitkoS05= (Button) findViewById(R.id.ButtonLoadPref5); tlacitkoS05.setText("5 - " + TextOdkazu05);

        // The current label is shown after the vzhledy_03 text and a colon.
        TextView tvDefault= (TextView) findViewById(R.id.SaveAktualni); tvDefault.setText(this.getResources().getString(R.string.vzhledy_03) + ": " + TextDefault);
        // Prefilling the name fields means pressing a save button again keeps the slot's existing
        // name unless the user edits it.
        TextView tvE01= (TextView) findViewById(R.id.editSavePref1); tvE01.setText(TextOdkazu01);
        TextView tvE02= (TextView) findViewById(R.id.editSavePref2); tvE02.setText(TextOdkazu02);
        TextView tvE03= (TextView) findViewById(R.id.editSavePref3); tvE03.setText(TextOdkazu03);
        TextView tvE04= (TextView) findViewById(R.id.editSavePref4); tvE04.setText(TextOdkazu04);
        TextView tvE05= (TextView) findViewById(R.id.editSavePref5); tvE05.setText(TextOdkazu05);

        return false;
    }

    /**
     * Returns true only when both files were written without an exception. The view parameter is
     * not used.
     */
    private boolean saveSharedPreferencesToFile(View view, String Soubor, String Cislo, String Text) {

        // Example: saving slot 3 named "Dark" first sets Appearance3=Dark and Default=Dark in the
        // label store, then writes Appearance03.azp and Default.xzp.
        boolean vysledek = false;

        //Nejprve uložím dané Shared taky do vlastních (a tedy separátních) Shared Preferences
        SharedPreferences preferences= getSharedPreferences(VlastniSharedPreferences, MODE_PRIVATE);
        SharedPreferences.Editor editor= preferences.edit();
        // The index string is concatenated, so Cislo "3" gives the key "Appearance3".
        editor.putString("Appearance" + Cislo, Text); //Přijde 1 až 5
        editor.putString("Default", Text);
        // The labels are committed before the files are written so that the Default.xzp snapshot
        // taken below already contains the new label. If a file write fails later, the labels stay
        // changed.
        editor.commit();

        // FileOutputStream replaces any existing slot file of the same name.
        File file= new File(CestaNaVzhledy, Soubor);
        File fileDef= new File(CestaNaVzhledy, Default);
        ObjectOutputStream output=null;
        ObjectOutputStream outputDef=null;
        try {
            output=  new ObjectOutputStream(new FileOutputStream(file));
            SharedPreferences sp_appearance= PreferenceManager.getDefaultSharedPreferences(this);
            // Writes the whole map from getAll with Java serialization, the same form that
            // loadSharedPreferencesFromFile reads back with readObject.
            output.writeObject(sp_appearance.getAll());

            // Default.xzp is rewritten on every save, whichever slot is chosen.
            outputDef=  new ObjectOutputStream(new FileOutputStream(fileDef));
            SharedPreferences sp_appearanceDef= getSharedPreferences(VlastniSharedPreferences, MODE_PRIVATE);
            outputDef.writeObject(sp_appearanceDef.getAll());

            vysledek= true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The toast is inside this inner try, so an IOException while closing a stream skips
            // the message. The message picks success or error text from vysledek.
            try {
                if (output != null) {
                    output.flush();
                    output.close();
                }
                if (outputDef != null) {
                    outputDef.flush();
                    outputDef.close();
                }
                Toast.makeText(this, getResources().getString(vysledek ? R.string.vzhledy_01 : R.string.vzhledy_chyba01), Toast.LENGTH_LONG).show();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        //Změním texty na tlačítcích
        ObnovTlacitka();

        return vysledek;
    }

    /**
     * Starts as true and turns false on a missing file or any caught exception. The view parameter
     * is not used.
     */
    private boolean loadSharedPreferencesFromFile(View view, String Soubor, String Cislo) {

        boolean vysledek = true;

        //Zkusím načíst příslušný AppearanceXX.azp
        File file= new File(CestaNaVzhledy, Soubor);
        File fileDef= new File(CestaNaVzhledy, Default);
        //Jestliže soubor existuje, provedu import, a v případě že nikoli informuji o chybě
        if (file.exists() && fileDef.exists()) {
            ObjectInputStream input= null;
            ObjectInputStream inputDef= null;
            try {
                // Both streams are opened before anything is changed, so a file that cannot be
                // opened leaves both stores untouched.
                input= new ObjectInputStream(new FileInputStream(file));
                inputDef= new ObjectInputStream(new FileInputStream(fileDef));

                SharedPreferences.Editor prefEdit= PreferenceManager.getDefaultSharedPreferences(this).edit();
                // SharedPreferences.Editor applies clear before the puts on commit, so keys absent
                // from the file are removed rather than left over from the current appearance.
                prefEdit.clear();
                // This is an unchecked cast of whatever object the file contains. A different
                // stored object type surfaces as a ClassCastException, which none of the catch
                // blocks below handle.
                Map<String, ?> entries= (Map<String, ?>) input.readObject();
                for (Map.Entry<String, ?> entry : entries.entrySet()) {
                    Object v= entry.getValue();
                    String key= entry.getKey();
                    // Only Boolean, Float, Integer, Long and String values are restored, and
                    // values of any other type in the map are silently dropped.
                    if (v instanceof Boolean)
                        prefEdit.putBoolean(key, ((Boolean) v).booleanValue());
                    else if (v instanceof Float)
                        prefEdit.putFloat(key, ((Float) v).floatValue());
                    else if (v instanceof Integer)
                        prefEdit.putInt(key, ((Integer) v).intValue());
                    else if (v instanceof Long)
                        prefEdit.putLong(key, ((Long) v).longValue());
                    else if (v instanceof String)
                        prefEdit.putString(key, ((String) v));
                }
                // The default preferences are committed before the label file is read. If reading
                // Default.xzp fails, the appearance is already replaced while the label store
                // keeps its old contents, because its cleared editor is never committed.
                prefEdit.commit();

                SharedPreferences.Editor pref2Edit= getSharedPreferences(VlastniSharedPreferences, MODE_PRIVATE).edit();
                pref2Edit.clear();
                Map<String, ?> entries2= (Map<String, ?>) inputDef.readObject();
                for (Map.Entry<String, ?> entry2 : entries2.entrySet()) {
                    Object v2= entry2.getValue();
                    String key2= entry2.getKey();
                    if (v2 instanceof Boolean)
                        pref2Edit.putBoolean(key2, ((Boolean) v2).booleanValue());
                    else if (v2 instanceof Float)
                        pref2Edit.putFloat(key2, ((Float) v2).floatValue());
                    else if (v2 instanceof Integer)
                        pref2Edit.putInt(key2, ((Integer) v2).intValue());
                    else if (v2 instanceof Long)
                        pref2Edit.putLong(key2, ((Long) v2).longValue());
                    else if (v2 instanceof String)
                        pref2Edit.putString(key2, ((String) v2));
                }
                // The restored label map still carries the "Default" value from the last save of
                // any slot, which is why it is overwritten just below.
                pref2Edit.commit();

                //Vyberu si vlastní SharedPreferences
                String TextVychozi= this.getResources().getString(R.string.vzhledy_02);
                SharedPreferences preferencesTlacitka= getSharedPreferences(VlastniSharedPreferences, MODE_PRIVATE);
                //Vyzvednu si z Preferences další Key+Value pro nastavení názvu aktuální verze
                String TextDefault= preferencesTlacitka.getString("Appearance" + Cislo, TextVychozi);
                //Uložím jako to, co se startuje při výchozi
                SharedPreferences.Editor prefDef= preferencesTlacitka.edit();
                // Records the loaded slot as the current appearance, replacing the stale value
                // that came from the snapshot.
                prefDef.putString("Default", TextDefault);
                prefDef.commit();

                // Runs after the label commits so the buttons and fields show the restored labels.
                ObnovTlacitka();

                Toast.makeText(this, getResources().getString(R.string.vzhledy_03) + ": " + TextDefault, Toast.LENGTH_LONG).show();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                vysledek= false;
            } catch (IOException e) {
                e.printStackTrace();
                vysledek= false;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                vysledek= false;
            } finally {
                try {
                    if (input!=null) {
                        input.close();
                    }
                    if (inputDef!=null) {
                        inputDef.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

        } else {

            // Either the slot file or Default.xzp is missing, and both preference stores stay
            // unchanged.
            Toast.makeText(this, getResources().getString(R.string.vzhledy_chyba01), Toast.LENGTH_LONG).show();
            vysledek= false;
        }
        return vysledek;
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        // The locale is applied before setContentView so the inflated layout uses the chosen
        // language's strings.
        super.onCreate(savedInstanceState);

        //Aplikuji jazyk
        cz.solvivex.mirafsongbook01.Jazyk.setLocale(this);

        // Nastavuji Vzhled tomuto
        setContentView(R.layout.vzhledy);

        //Načtu základní cestu k datovým souborům a cestu k vzhledům
        String CestaDefault= ((SdileneHodnoty)this.getApplication()).GetDefaultCesta();
        String CestaVzhledy= ((SdileneHodnoty)this.getApplication()).GetCesta_VZHLED();
        // The two paths are joined as plain strings with no separator added, so any slash between
        // them must already be part of the values.
        CestaNaVzhledy= new File(CestaDefault + CestaVzhledy);

        // Fills in the labels before any listener exists; later refreshes happen inside the save
        // and load methods.
        ObnovTlacitka();

        //Nastavuji akci pro uložení VzhledÚ1
        Button ButtonSave01= (Button) findViewById(R.id.ButtonSavePref1);
        // Each save listener reads its name field at click time and passes its own slot file and
        // index. The other four save listeners follow the same pattern.
        ButtonSave01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView tv01= (TextView) findViewById(R.id.editSavePref1);
                String nazev= tv01.getText().toString();

                // Only an exact empty string is rejected with vzhledy_chyba02, so a name made of
                // spaces is accepted and saved.
                if (!nazev.equals("")) {
                    saveSharedPreferencesToFile(view, SouborVzhledy1, "1", nazev);
                } else {
                    Toast.makeText(Vzhledy.this, Vzhledy.this.getResources().getString(R.string.vzhledy_chyba02), Toast.LENGTH_LONG).show();
                }
            }
        });

        //Nastavuji akci pro uložení VzhledÚ2
        Button ButtonSave02= (Button) findViewById(R.id.ButtonSavePref2);
        ButtonSave02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView tv02= (TextView) findViewById(R.id.editSavePref2);
                String nazev= tv02.getText().toString();

                if (!nazev.equals("")) {
                    saveSharedPreferencesToFile(view, SouborVzhledy2, "2", nazev);
                } else {
                    Toast.makeText(Vzhledy.this, Vzhledy.this.getResources().getString(R.string.vzhledy_chyba02), Toast.LENGTH_LONG).show();
                }
            }
        });

        //Nastavuji akci pro uložení VzhledÚ3
        Button ButtonSave03= (Button) findViewById(R.id.ButtonSavePref3);
        ButtonSave03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView tv03= (TextView) findViewById(R.id.editSavePref3);
                String nazev= tv03.getText().toString();

                if (!nazev.equals("")) {
                    saveSharedPreferencesToFile(view, SouborVzhledy3, "3", nazev);
                } else {
                    Toast.makeText(Vzhledy.this, Vzhledy.this.getResources().getString(R.string.vzhledy_chyba02), Toast.LENGTH_LONG).show();
                }
            }
        });

        //Nastavuji akci pro uložení VzhledÚ4
        Button ButtonSave04= (Button) findViewById(R.id.ButtonSavePref4);
        ButtonSave04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView tv04= (TextView) findViewById(R.id.editSavePref4);
                String nazev= tv04.getText().toString();

                if (!nazev.equals("")) {
                    saveSharedPreferencesToFile(view, SouborVzhledy4, "4", nazev);
                } else {
                    Toast.makeText(Vzhledy.this, Vzhledy.this.getResources().getString(R.string.vzhledy_chyba02), Toast.LENGTH_LONG).show();
                }
            }
        });

        //Nastavuji akci pro uložení VzhledÚ5
        Button ButtonSave05= (Button) findViewById(R.id.ButtonSavePref5);
        ButtonSave05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView tv05= (TextView) findViewById(R.id.editSavePref5);
                String nazev= tv05.getText().toString();

                if (!nazev.equals("")) {
                    saveSharedPreferencesToFile(view, SouborVzhledy5, "5", nazev);
                } else {
                    Toast.makeText(Vzhledy.this, Vzhledy.this.getResources().getString(R.string.vzhledy_chyba02), Toast.LENGTH_LONG).show();
                }
            }
        });

        //Nastavuji akci pro načtení VzhledÚ1
        Button tlacitkoL_01= (Button) findViewById(R.id.ButtonLoadPref1);
        // The load listeners do no checks of their own, because loadSharedPreferencesFromFile
        // reports missing files itself.
        tlacitkoL_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadSharedPreferencesFromFile(view, SouborVzhledy1, "1");
            }
        });

        //Nastavuji akci pro načtení VzhledÚ2

        Button tlacitkoL_02= (Button) findViewById(R.id.ButtonLoadPref2);
        tlacitkoL_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadSharedPreferencesFromFile(view, SouborVzhledy2, "2");
            }
        });

        //Nastavuji akci pro načtení VzhledÚ3
        Button tlacitkoL_03= (Button) findViewById(R.id.ButtonLoadPref3);
        tlacitkoL_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadSharedPreferencesFromFile(view, SouborVzhledy3, "3");
            }
        });

        //Nastavuji akci pro načtení VzhledÚ4
        Button tlacitkoL_04= (Button) findViewById(R.id.ButtonLoadPref4);
        tlacitkoL_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadSharedPreferencesFromFile(view, SouborVzhledy4, "4");
            }
        });

        //Nastavuji akci pro načtení VzhledÚ5
        Button tlacitkoL_05= (Button) findViewById(R.id.ButtonLoadPref5);
        tlacitkoL_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadSharedPreferencesFromFile(view, SouborVzhledy5, "5");
            }
        });

        //Nastavuji akci pro načtení prvního existujícího vzhledu
        Button tlacitkoL_All= (Button) findViewById(R.id.ButtonLoadPrefAll);
        // Tries the slots in order 1 to 5 and loads the first one whose file exists together with
        // Default.xzp. For example, with only slots 3 and 5 present, slot 3 is loaded. When none
        // qualify it shows vzhledy_chyba03, not the chyba01 text used for a single missing slot.
        tlacitkoL_All.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Pokusím se postupne podle priority najít to, co existuje...
                File souborDefault= new File(CestaNaVzhledy, Vzhledy.Default);
                File File1= new File(CestaNaVzhledy, SouborVzhledy1);
                File File2= new File(CestaNaVzhledy, SouborVzhledy2);
                File File3= new File(CestaNaVzhledy, SouborVzhledy3);
                File File4= new File(CestaNaVzhledy, SouborVzhledy4);
                File File5= new File(CestaNaVzhledy, SouborVzhledy5);

                //Priorita pro prohledávání
                if (souborDefault.exists() && File1.exists()) {loadSharedPreferencesFromFile(view, SouborVzhledy1, "1");}
                else if (souborDefault.exists() && File2.exists()) {loadSharedPreferencesFromFile(view, SouborVzhledy2, "2");}
                else if (souborDefault.exists() && File3.exists()) {loadSharedPreferencesFromFile(view, SouborVzhledy3, "3");}
                else if (souborDefault.exists() && File4.exists()) {loadSharedPreferencesFromFile(view, SouborVzhledy4, "4");}
                else if (souborDefault.exists() && File5.exists()) {loadSharedPreferencesFromFile(view, SouborVzhledy5, "5");}
                else {Toast.makeText(Vzhledy.this, Vzhledy.this.getResources().getString(R.string.vzhledy_chyba03), Toast.LENGTH_LONG).show();}
            }
        });

    }
}
