/*
 * Edits 23 free-text preference strings, each tied to one EditText: two Kapodastr fields, two
 * Originaltonina fields, four TagColorName fields and fifteen TagVar fields. onCreate fills every
 * field from the default SharedPreferences and then attaches a TextWatcher to each field; the
 * watcher's afterTextChanged calls uloz_nastaveni_promennych, which rewrites all 23 keys from the
 * current field contents in one commit. The VypnoutUkladani flag is true while the fields are
 * filled and is cleared at the end of onCreate, and saving happens only while it is false. The
 * key-to-field pairs in the loader and in the saver must match, or values move between fields.
 */
package cz.solvivex.mirafsongbook01;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

public class Nastaveni_promennych extends Activity {

    //Promìnná slouží k zastavení zápisù pomocí komponent, pokud zápisuju sám kódem do nich.
    Boolean VypnoutUkladani = false;

    /**
     * Writes every field, not only the one that changed, so each keystroke costs 23 findViewById
     * lookups and one synchronous commit on the UI thread. It needs setContentView to have run
     * already; otherwise findViewById returns null and getText throws NullPointerException.
     */
    public void uloz_nastaveni_promennych() {


        // Auto-unboxes the Boolean field; while onCreate is filling fields this returns without
        // writing, so a watcher that fired mid-fill would not overwrite stored values with a form
        // whose later fields are still empty.
        if (!VypnoutUkladani) {
            // All puts go into one editor and take effect together at commit, so no reader sees
            // half of a save.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();

            //Kapodastr
            editor.putString("TagKapoPred_text", ((EditText) findViewById(R.id.editKapodastr_pred)).getText().toString());
            // Text is stored exactly as typed, spaces included; nothing is trimmed or checked, and
            // a cleared field stores "" instead of removing the key.
            editor.putString("TagKapoPo_text", ((EditText) findViewById(R.id.editKapodastr_za)).getText().toString());

            //Originaltonina
            editor.putString("TagOrigPred_text", ((EditText) findViewById(R.id.editOriginaltonina_pred)).getText().toString());
            // The _za views pair with the Po keys, as in the Kapodastr pair above; swapping the
            // ids would exchange the two values on the next save.
            editor.putString("TagOrigPo_text", ((EditText) findViewById(R.id.editOriginaltonina_za)).getText().toString());


            //COLOR
            editor.putString("TagColorName1_text", ((EditText) findViewById(R.id.editText1)).getText().toString());
            // Colour names 1 to 4 come from editText1 to editText4 in the same order.
            editor.putString("TagColorName2_text", ((EditText) findViewById(R.id.editText2)).getText().toString());
            editor.putString("TagColorName3_text", ((EditText) findViewById(R.id.editText3)).getText().toString());
            editor.putString("TagColorName4_text", ((EditText) findViewById(R.id.editText4)).getText().toString());

            //VAR dpl.
            editor.putString("TagVar1_text", ((EditText) findViewById(R.id.editText5)).getText().toString());
            // Var numbering is offset by four from the view ids: TagVarN comes from editText(N+4),
            // so TagVar2 is editText6 and TagVar15 is editText19; the loader in onCreate uses the
            // same offset.
            editor.putString("TagVar2_text", ((EditText) findViewById(R.id.editText6)).getText().toString());
            editor.putString("TagVar3_text", ((EditText) findViewById(R.id.editText7)).getText().toString());
            editor.putString("TagVar4_text", ((EditText) findViewById(R.id.editText8)).getText().toString());
            editor.putString("TagVar5_text", ((EditText) findViewById(R.id.editText9)).getText().toString());
            editor.putString("TagVar6_text", ((EditText) findViewById(R.id.editText10)).getText().toString());
            editor.putString("TagVar7_text", ((EditText) findViewById(R.id.editText11)).getText().toString());
            editor.putString("TagVar8_text", ((EditText) findViewById(R.id.editText12)).getText().toString());
            editor.putString("TagVar9_text", ((EditText) findViewById(R.id.editText13)).getText().toString());
            editor.putString("TagVar10_text", ((EditText) findViewById(R.id.editText14)).getText().toString());
            editor.putString("TagVar11_text", ((EditText) findViewById(R.id.editText15)).getText().toString());
            editor.putString("TagVar12_text", ((EditText) findViewById(R.id.editText16)).getText().toString());
            editor.putString("TagVar13_text", ((EditText) findViewById(R.id.editText17)).getText().toString());
            editor.putString("TagVar14_text", ((EditText) findViewById(R.id.editText18)).getText().toString());
            editor.putString("TagVar15_text", ((EditText) findViewById(R.id.editText19)).getText().toString());

            // commit writes synchronously and returns a success flag, which is not read here.
            editor.commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Jazyk.setLocale(this);
        // Order matters: the layout has to exist before any findViewById, fields are filled before
        // their watchers are attached, and the flag is cleared last.
        setContentView(R.layout.nastaveni_promennych);

        setTitle(getResources().getString(R.string.nastaveni_promennych_text));

        //******************************
        //Naplnìní polí
        SharedPreferences sharedPrefs;
        // The same default preferences file that uloz_nastaveni_promennych writes to, so loading
        // and saving share the same keys.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        //Zakázat zápis v této fázi
        VypnoutUkladani = true;

        //Kapodastr
        EditText et_kapodastr_pred = ((EditText) findViewById(R.id.editKapodastr_pred));
        // A missing key gives "", so on a first run every field is empty; the saver then writes ""
        // for untouched fields as soon as any field is edited.
        et_kapodastr_pred.setText(sharedPrefs.getString("TagKapoPred_text", ""));
        EditText et_kapodastr_po = ((EditText) findViewById(R.id.editKapodastr_za));
        // The _za view is loaded from the Po key, the same pairing the saver uses.
        et_kapodastr_po.setText(sharedPrefs.getString("TagKapoPo_text", ""));

        //Originaltonina
        EditText et_originaltonina_pred = ((EditText) findViewById(R.id.editOriginaltonina_pred));
        et_originaltonina_pred.setText(sharedPrefs.getString("TagOrigPred_text", ""));
        EditText et_originaltonina_po = ((EditText) findViewById(R.id.editOriginaltonina_za));
        et_originaltonina_po.setText(sharedPrefs.getString("TagOrigPo_text", ""));

        //Color
        EditText et_vlastni_barva1 = ((EditText) findViewById(R.id.editText1));
        // Colour fields load in the same editText1 to editText4 order the saver uses.
        et_vlastni_barva1.setText(sharedPrefs.getString("TagColorName1_text", ""));
        EditText et_vlastni_barva2 = ((EditText) findViewById(R.id.editText2));
        et_vlastni_barva2.setText(sharedPrefs.getString("TagColorName2_text", ""));
        EditText et_vlastni_barva3 = ((EditText) findViewById(R.id.editText3));
        et_vlastni_barva3.setText(sharedPrefs.getString("TagColorName3_text", ""));
        EditText et_vlastni_barva4 = ((EditText) findViewById(R.id.editText4));
        et_vlastni_barva4.setText(sharedPrefs.getString("TagColorName4_text", ""));

        //Var dpl.
        EditText et_var1 = ((EditText) findViewById(R.id.editText5));
        // Var fields start at editText5, with the same four-step offset as the saver: TagVar1 goes
        // here and TagVar15 goes into editText19.
        et_var1.setText(sharedPrefs.getString("TagVar1_text", ""));
        EditText et_var2 = ((EditText) findViewById(R.id.editText6));
        et_var2.setText(sharedPrefs.getString("TagVar2_text", ""));
        EditText et_var3 = ((EditText) findViewById(R.id.editText7));
        et_var3.setText(sharedPrefs.getString("TagVar3_text", ""));
        EditText et_var4 = ((EditText) findViewById(R.id.editText8));
        et_var4.setText(sharedPrefs.getString("TagVar4_text", ""));
        EditText et_var5 = ((EditText) findViewById(R.id.editText9));
        et_var5.setText(sharedPrefs.getString("TagVar5_text", ""));
        EditText et_var6 = ((EditText) findViewById(R.id.editText10));
        et_var6.setText(sharedPrefs.getString("TagVar6_text", ""));
        EditText et_var7 = ((EditText) findViewById(R.id.editText11));
        et_var7.setText(sharedPrefs.getString("TagVar7_text", ""));
        EditText et_var8 = ((EditText) findViewById(R.id.editText12));
        et_var8.setText(sharedPrefs.getString("TagVar8_text", ""));
        EditText et_var9 = ((EditText) findViewById(R.id.editText13));
        et_var9.setText(sharedPrefs.getString("TagVar9_text", ""));
        EditText et_var10 = ((EditText) findViewById(R.id.editText14));
        et_var10.setText(sharedPrefs.getString("TagVar10_text", ""));
        EditText et_var11 = ((EditText) findViewById(R.id.editText15));
        et_var11.setText(sharedPrefs.getString("TagVar11_text", ""));
        EditText et_var12 = ((EditText) findViewById(R.id.editText16));
        et_var12.setText(sharedPrefs.getString("TagVar12_text", ""));
        EditText et_var13 = ((EditText) findViewById(R.id.editText17));
        et_var13.setText(sharedPrefs.getString("TagVar13_text", ""));
        EditText et_var14 = ((EditText) findViewById(R.id.editText18));
        et_var14.setText(sharedPrefs.getString("TagVar14_text", ""));
        EditText et_var15 = ((EditText) findViewById(R.id.editText19));
        // Last fill; after this no field is changed by code, and only the watchers below write
        // back.
        et_var15.setText(sharedPrefs.getString("TagVar15_text", ""));

        //******************************
        //Automatické ukládání - Kapodastr
        et_kapodastr_pred.addTextChangedListener(new TextWatcher() {

            // afterTextChanged runs once per edit after the text has changed, deletions and pastes
            // included, so the save sees the field's new text.
            @Override
            public void afterTextChanged(Editable s) {
                // Saves all 23 fields, not only this one.
                uloz_nastaveni_promennych();
            }

            // Empty body, required by the TextWatcher interface; saving happens only in
            // afterTextChanged.
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });

        // Same pattern as above; each field gets its own anonymous watcher because each watcher is
        // added to a different EditText.
        et_kapodastr_po.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                uloz_nastaveni_promennych();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });


        //******************************
        //Automatické ukládání - Originaltonina
        et_originaltonina_pred.addTextChangedListener(new TextWatcher() {

            // An edit in the Originaltonina pair also runs the full save, so changing it rewrites
            // every colour and Var string from its field too.
            @Override
            public void afterTextChanged(Editable s) {
                uloz_nastaveni_promennych();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });

        // Watches the field the saver stores as TagOrigPo_text.
        et_originaltonina_po.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                uloz_nastaveni_promennych();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });


        //******************************
        //Automatické ukládání - Color
        et_vlastni_barva1.addTextChangedListener(new TextWatcher() {

            // Colour text is saved as typed; nothing here checks the string, so any text reaches
            // TagColorName1_text.
            @Override
            public void afterTextChanged(Editable s) {
                uloz_nastaveni_promennych();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });

        // editText2, saved under TagColorName2_text.
        et_vlastni_barva2.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                uloz_nastaveni_promennych();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });

        // editText3, saved under TagColorName3_text.
        et_vlastni_barva3.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                uloz_nastaveni_promennych();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });

        // editText4, the last colour field, saved under TagColorName4_text.
        et_vlastni_barva4.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                uloz_nastaveni_promennych();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });


        //******************************
        //Automatické ukládání - Var dpl.
        et_var1.addTextChangedListener(new TextWatcher() {

            // The Var watchers start here; editText5 feeds TagVar1_text because of the offset of
            // four.
            @Override
            public void afterTextChanged(Editable s) {
                uloz_nastaveni_promennych();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });

        // editText6 is the second Var field and is saved as TagVar2_text (6 minus 4).
        et_var2.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                uloz_nastaveni_promennych();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });

        // editText7 maps to TagVar3_text.
        et_var3.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                uloz_nastaveni_promennych();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });

        // editText8 maps to TagVar4_text.
        et_var4.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                uloz_nastaveni_promennych();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });

        // editText9 maps to TagVar5_text.
        et_var5.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                uloz_nastaveni_promennych();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });

        // editText10 maps to TagVar6_text.
        et_var6.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                uloz_nastaveni_promennych();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });

        // editText11 maps to TagVar7_text.
        et_var7.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                uloz_nastaveni_promennych();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });

        // editText12 maps to TagVar8_text.
        et_var8.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                uloz_nastaveni_promennych();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });

        // editText13 maps to TagVar9_text.
        et_var9.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                uloz_nastaveni_promennych();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });

        // editText14 maps to TagVar10_text.
        et_var10.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                uloz_nastaveni_promennych();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });

        // editText15 maps to TagVar11_text.
        et_var11.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                uloz_nastaveni_promennych();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });

        // editText16 maps to TagVar12_text.
        et_var12.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                uloz_nastaveni_promennych();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });

        // editText17 maps to TagVar13_text.
        et_var13.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                uloz_nastaveni_promennych();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });

        // editText18 maps to TagVar14_text.
        et_var14.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                uloz_nastaveni_promennych();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });

        // editText19, the last of the 23 fields, maps to TagVar15_text.
        et_var15.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                uloz_nastaveni_promennych();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });

        // Until this line runs, every watcher's save does nothing; leaving it out would silently
        // stop all saving, and clearing the flag before the fill would let a watcher attached
        // early write a half-filled form over the stored values.
        VypnoutUkladani = false;
    }


}
