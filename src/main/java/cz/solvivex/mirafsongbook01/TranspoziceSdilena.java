/*
 * Transposes the root note at the start of a chord word by a number of semitones and writes it in
 * the note spelling chosen in preferences, keeping the rest of the word. TranspoziceRun may first
 * rewrite a lone B root to Bb, then works out how many leading characters form the root and looks
 * the root up in six note tables to get an index from 0 to 11. It shifts that index with
 * wrap-around and takes the output name from the table selected by the transpozice preference. The
 * index found before shifting is kept in the static KdeJePrvni and read through GetKdeJePrvni.
 * That field is shared by all callers and is overwritten by every call with a non-empty word.
 */
package cz.solvivex.mirafsongbook01;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.Locale;

public class TranspoziceSdilena {

    /**
     * Holds the unshifted index from the last call, -1 when the root was not recognised; an empty
     * word leaves the previous value.
     */
    static Integer KdeJePrvni=0;

    static Integer GetKdeJePrvni(){
        return KdeJePrvni;
    }
    /**
     * With Plus the index moves by PocetPulTonu; otherwise it moves by PocetPulTonu minus Korekce.
     * An unrecognised root returns the word unchanged.
     */
    static String TranspoziceRun(Context KdeToJsme,String AkordSlovo, Boolean Plus, Integer PocetPulTonu, int Korekce) {
        String noteString;
        int end=0;
        int delka;
        String transpoziceConv = AkordSlovo;
        delka = transpoziceConv.length();

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(KdeToJsme);
        String konverzeBB = sharedPrefs.getString("konverzeBB", "1");
        String velke = transpoziceConv.toUpperCase(Locale.getDefault());

        // samostatná b brána jako dur
        if ( (velke.equals("B")) || ((delka > 1) && (velke.substring(0, 1).equals("B")) && (!velke.substring(1, 2).equals("B"))) ) {
             // pokud je to samostatná b dle moderního způsobu bbbb
                if (konverzeBB.equals("1")) {
                    // beze změny
                } else if (konverzeBB.equals("2")){ // dle starého způsobu bbbb
                    // With konverzeBB "2", "Bm" becomes "Bbm"; a word starting "Bb" is excluded by
                    // the second-letter test, so it is never doubled.
                    transpoziceConv="Bb"+transpoziceConv.substring(1,delka);
                }
        }


        // The length is taken again because the Bb rewrite adds a character.
        delka=transpoziceConv.length();
        // The same index is the same pitch class in every table, so a root found in one table can
        // be written from another; the tables differ only in sharp or flat spelling and in naming
        // index 11 "h" or "b".
        String[] noteSharp = {"c", "c#", "d", "d#", "e", "f", "f#", "g", "g#", "a", "a#", "h"};
        String[] noteFlat = {"c", "db", "d", "eb", "e", "f", "gb", "g", "ab", "a", "bb", "h"};
        String[] noteSharpB = {"c", "c#", "d", "d#", "e", "f", "f#", "g", "g#", "a", "a#", "b"};
        String[] noteFlatB = {"c", "db", "d", "eb", "e", "f", "gb", "g", "ab", "a", "bb", "b"};
        // User-chosen names from preferences; they are compared against the lowercased root and
        // written out exactly as stored apart from the capitalisation at the end.
        String[] noteSetting = {
                sharedPrefs.getString("spinnerSelection1_text", "C"),
                sharedPrefs.getString("spinnerSelection2_text", "C#"),
                sharedPrefs.getString("spinnerSelection3_text", "D"),
                sharedPrefs.getString("spinnerSelection4_text", "D#"),
                sharedPrefs.getString("spinnerSelection5_text", "E"),
                sharedPrefs.getString("spinnerSelection6_text", "F"),
                sharedPrefs.getString("spinnerSelection7_text", "F#"),
                sharedPrefs.getString("spinnerSelection8_text", "G"),
                sharedPrefs.getString("spinnerSelection9_text", "G#"),
                sharedPrefs.getString("spinnerSelection10_text", "A"),
                sharedPrefs.getString("spinnerSelection11_text", "A#"),
                sharedPrefs.getString("spinnerSelection12_text", "B")
        };

        // Accepts "es" and "as" for indices 3 and 8; this table is used only for reading, never
        // for output.
        String[] noteGermany = {"c", "c#", "d", "es", "e", "f", "f#", "g", "as", "a", "a#", "h"};

        // The lookup uses the lowercase copy, while entrySlovo keeps the original case of the
        // suffix that is appended to the result.
        String CistaRadka = transpoziceConv.toLowerCase(Locale.getDefault());
        String entrySlovo = transpoziceConv;

        switch(delka) {
            case 0:
                return entrySlovo;
            case 1:
                end=1;
                break;
            case 2:
                // For two-letter words, "Eb", "C#" and "Es" give a two-character root, while "Am"
                // gives one.
                if ( (CistaRadka.substring(1, 2).equals("#")) || (CistaRadka.substring(1, 2).equals("b")) || (CistaRadka.substring(1, 2).equals("s")) ) {
                    end=2; // dva znaky např bb ##
                }else{
                    end=1; // jeden znak
                }
                break;
            default:
                if (CistaRadka.substring(1, 2).equals("#")) {
                    end=2;
                } else if (CistaRadka.substring(1, 2).equals("b")) {
                    end=2;
                } else {
                    // A second letter "s" starts a sus suffix only when "sus" follows the first
                    // letter: "Asus4" gives root "a", "Essus4" gives "es", and "Es7" gives "es".
                    if (CistaRadka.substring(1, 2).equals("s")) { // druhý znak s: es, as, ale ne sus
                        if (delka>=5) {
                            // ssus
                            if (CistaRadka.substring(1, 5).equals("ssus")) {
                                end=2;
                                //sus
                            } else if (CistaRadka.substring(1, 4).equals("sus")) {
                                end=1;
                            } else {
                                end=2;
                            }
                        }else if(delka==4) {
                            if (CistaRadka.substring(1, 4).equals("sus")) {
                                end=1;
                            } else {
                                end=2;
                            }
                        } else {
                            end=2;
                        }
                    } else {
                        end=1; // jeden znak
                    }
                }
                break;
        }

        int a=-1;
        // Every index is checked against all six tables; if a root matched at two indices, the
        // higher one would be kept.
        for (int i=0;i<=11;i++) {
                if ((noteSharp[i].equals(CistaRadka.substring(0, end))) ){
                    a=i;
                } else if ((noteFlat[i].equals(CistaRadka.substring(0, end)))){
                    a=i;


                } else if ((noteSharpB[i].equals(CistaRadka.substring(0, end))) ){
                    a=i;

                } else if ((noteFlatB[i].equals(CistaRadka.substring(0, end)))){
                    a=i;

                } else  if ( (noteSetting[i].equals(CistaRadka.substring(0, end)))){
                    a=i;

                } else if (noteGermany[i].equals(CistaRadka.substring(0, end))){
                    a=i;
                }
        }

        // Stored before the shift, so callers see the original position of the root.
        KdeJePrvni=a;

        if (a>-1) {
            if (Plus) {
                // A single correction keeps the index in 0..11 only while the total shift lies
                // between -12 and 12; for example a# (10) plus 3 gives 13, which becomes 1 (c#).
                a = a + PocetPulTonu.intValue();
                if (a > 11) {
                    a = a - 12;
                }
                if (a < 0) {
                    a = a + 12;
                }
            } else {
                // Korekce is subtracted only on this branch; for example d (2) with shift 0 and
                // Korekce 2 gives 0 (c).
                a = a + PocetPulTonu.intValue() - Korekce;
                if (a > 11) {
                    a = a - 12;
                }
                if (a < 0) {
                    a = a + 12;
                }
            }

            // The values "1" to "5" choose the output table, and any other value falls back to
            // sharps. With "1", "Ebm7" shifted by +2 gives index 5 and returns "Fm7".
            String transpozice = sharedPrefs.getString("transpozice", "1");
            if (transpozice.equals("1")) {
                noteString = noteSharp[a];
            } else if (transpozice.equals("2")) {
                noteString = noteFlat[a];
            } else if (transpozice.equals("3")) {
                noteString = noteSharpB[a];
            } else if (transpozice.equals("4")) {
                noteString = noteFlatB[a];
            } else if (transpozice.equals("5")) {
                noteString = noteSetting[a];
            } else {
                noteString = noteSharp[a];
            }
            // pouze první písmeno Velké
            return noteString.substring(0,1).toUpperCase(Locale.getDefault())+noteString.substring(1,noteString.length()).toLowerCase(Locale.getDefault()) + entrySlovo.substring(end, delka);
        } else {
            // Words whose start matches no note, such as "N.C.", come back exactly as given.
            return entrySlovo;
        }
    }
}
