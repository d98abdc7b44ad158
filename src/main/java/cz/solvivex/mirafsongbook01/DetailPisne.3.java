package cz.solvivex.mirafsongbook01;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.Locale;

public class DetailPisne extends AppCompatActivity {
    // pro predavani hodnot
    String titleGet = "";
    String authorGet = "";
    String songtextGet = "";
    String MP3_FILE_NAME = "";
    String CAPO = "";
    String TONINA = "";
    String TEMPO = "";
    String FILE = "";
    String POZNAMKA = "";
    String HODNOCENI = "";
    String SEZNAM = "";
    String MyColumn1;
    String MyColumn2;
    String MyColumn3;
    String MyColumn4;
    String MyColumn5;
    String NASTAVENI;
    String NEWCOL = "";
    String MIDI_FILE = "";
    String KONTROLA_VERZE = "";
    SharedPreferences sharedPrefs;


    // nacteni promennych pisne podle zvoleneho ID
    public void PrectiHodnotyPodleID(String id_pisne)
    {
        int pozice = -1;
        for (int i=0;i < ((SdileneHodnoty) getApplication()).GetMojePole().size();i++)    // prochazim vsechny nactene radky v poli (HashMap)
        {
            // Every row must carry a SOLVIVEX_ID value, since toString() is called on it directly.
            // The loop does not stop at a match, so if an ID repeats, the last row with it wins.
            String jehoID = ((SdileneHodnoty) getApplication()).GetMojePole().get(i).get("SOLVIVEX_ID").toString(); ;
            if (jehoID.equals(id_pisne) ) // pokud je nactene ID stejne jako hledane
            {
                pozice = i;    // ukládám si pozici v poli (jak kdyžtak můžu použít)
            }
        }

        // An unknown ID shows an error toast and clears every field to an empty string, so no
        // values from a previously shown song remain.
        if(pozice > -1){
            // priradim promenne z nalezeneho radku
            authorGet = ((SdileneHodnoty) getApplication()).GetMojePole().get(pozice).get("author").toString();  // načítám polozku author na danem radku 
            titleGet = ((SdileneHodnoty) getApplication()).GetMojePole().get(pozice).get("title").toString();    // načítám polozku title na danem radku
            songtextGet = ((SdileneHodnoty) getApplication()).GetMojePole().get(pozice).get("songtext").toString(); // načítám polozku songtext na danem radku
            CAPO = ((SdileneHodnoty) getApplication()).GetMojePole().get(pozice).get("SOLVIVEX_CAPO").toString();
            TONINA = ((SdileneHodnoty) getApplication()).GetMojePole().get(pozice).get("SOLVIVEX_TONINA").toString();
            FILE = ((SdileneHodnoty) getApplication()).GetMojePole().get(pozice).get("SOLVIVEX_FILE").toString();
            TEMPO = ((SdileneHodnoty) getApplication()).GetMojePole().get(pozice).get("SOLVIVEX_TEMPO").toString();
            POZNAMKA = ((SdileneHodnoty) getApplication()).GetMojePole().get(pozice).get("SOLVIVEX_POZNAMKA").toString();
            HODNOCENI = ((SdileneHodnoty) getApplication()).GetMojePole().get(pozice).get("SOLVIVEX_HODNOCENI").toString();
            SEZNAM = ((SdileneHodnoty) getApplication()).GetMojePole().get(pozice).get("SOLVIVEX_SEZNAM").toString();
            // nactu volitelne sloupecky z vyberu
            MP3_FILE_NAME = ((SdileneHodnoty) getApplication()).GetMojePole().get(pozice).get("SOLVIVEX_MP3_FILE").toString();            
            MyColumn1 = ((SdileneHodnoty) getApplication()).GetMojePole().get(pozice).get("SOLVIVEX_MYCOL1").toString();
            MyColumn2 = ((SdileneHodnoty) getApplication()).GetMojePole().get(pozice).get("SOLVIVEX_MYCOL2").toString();
            MyColumn3 = ((SdileneHodnoty) getApplication()).GetMojePole().get(pozice).get("SOLVIVEX_MYCOL3").toString();
            MyColumn4 = ((SdileneHodnoty) getApplication()).GetMojePole().get(pozice).get("SOLVIVEX_MYCOL4").toString();
            MyColumn5 = ((SdileneHodnoty) getApplication()).GetMojePole().get(pozice).get("SOLVIVEX_MYCOL5").toString();
            NASTAVENI = ((SdileneHodnoty) getApplication()).GetMojePole().get(pozice).get("SOLVIVEX_NASTAVENI").toString();
            NEWCOL = ((SdileneHodnoty) getApplication()).GetMojePole().get(pozice).get("SOLVIVEX_NEW").toString();
            MIDI_FILE = ((SdileneHodnoty) getApplication()).GetMojePole().get(pozice).get("SOLVIVEX_MIDI_FILE").toString();
            KONTROLA_VERZE = ((SdileneHodnoty) getApplication()).GetMojePole().get(pozice).get("SOLVIVEX").toString();

            // The regex "\\\\" matches one backslash, so "a\b.mp3" becomes "a/b.mp3".
            MP3_FILE_NAME = MP3_FILE_NAME.replaceAll("\\\\", "/");
            FILE = FILE.replaceAll("\\\\", "/");

            // sharedPrefs must be assigned before this method runs. The prefix removal below
            // expects forward slashes, so it has to come after the conversion above.
            String regcislo_ulozene = sharedPrefs.getString("registracni_cislo", "");  // nactu zadane regcislo uzivatele
            if (regcislo_ulozene.contains("1234-5678"))
            {
                // Only when the stored registration number contains this text is the fixed folder
                // prefix cut off. "X:/Solvivex SongBook/MP3/x.mp3" then becomes "x.mp3".
                FILE = FILE.replaceAll("X:/Solvivex SongBook/MP3/","");
            }

        } else {
            Toast.makeText(this, getResources().getString(R.string.chyba_ID_pisne), Toast.LENGTH_LONG).show();
            authorGet = "";
            titleGet = "";
            songtextGet = "";
            MP3_FILE_NAME = "";
            CAPO = "";
            TONINA = "";
            FILE = "";
            TEMPO = "";
            POZNAMKA = "";
            HODNOCENI = "";
            SEZNAM = "";

            MyColumn1 = "";
            MyColumn2 = "";
            MyColumn3 = "";
            MyColumn4 = "";
            MyColumn5 = "";
            NASTAVENI = "";
            NEWCOL = "";
            MIDI_FILE = "";
            KONTROLA_VERZE = "";
        }

    }


    /**
     * Steps one place through the playlist from the current song. It returns that song's position
     * in the displayed list, not its ID. At either end of the playlist the ID stays the same, so
     * the old position comes back along with the end toast.
     */
    private Integer VratNoveIDPisnePlaylist(String ID_AKTUALNI_PISNE, String operace, Integer IDPOZICE)
    {
        String NOVE_ID_AKTUALNI_PISNE = ID_AKTUALNI_PISNE;
        Integer IDPOZICE_NOVA = IDPOZICE;

        Integer MAXPOZICE_PLAYLISTu = ((SdileneHodnoty) getApplication()).SeznamID_PLAYLIST.size();
        for (int i=0; i < MAXPOZICE_PLAYLISTu;i++) // prochazim vsechny pisne v sezname playlistu, abych našel ID aktualni pisne a ziskal nove v playlistu   
        {
            // The comparison is always against the original ID. If the ID appears more than once,
            // the neighbour of its last occurrence is used.
            if (((SdileneHodnoty) getApplication()).SeznamID_PLAYLIST.get(i).equals(ID_AKTUALNI_PISNE)) // našel jsem si dany radek s aktualní skladbou v playlistu, musim zjistit dalsi ID
            {
                // ziskani dalsi ci predchozi skladby z playlistu
                if(operace.equals("+")){
                    if(i < MAXPOZICE_PLAYLISTu-1){
                        NOVE_ID_AKTUALNI_PISNE = ((SdileneHodnoty) getApplication()).SeznamID_PLAYLIST.get(i+1);
                    }
                } else {
                    // An operation other than "+" or "-" leaves the ID unchanged.
                    if(operace.equals("-")){
                        if(i > 0){ // musi to byt vetsi nez nulta pozice
                            NOVE_ID_AKTUALNI_PISNE = ((SdileneHodnoty) getApplication()).SeznamID_PLAYLIST.get(i-1);
                        }
                    }
                }
            }
        }

        // snažím se dle DŮLEŽITÉHO ID najit skladbu v zobrazeném (seřazeném podle) seznamu
        Integer MAXPOZICE2 = ((SdileneHodnoty) getApplication()).GetMojePole().size();
        Integer M = 0;
        for (M=0; M < MAXPOZICE2;M++) // prochazim vsechny nactene radky v poli
        {
            String jehoID = ((SdileneHodnoty) getApplication()).GetMojePole().get(M).get("SOLVIVEX_ID").toString(); ;
            if (jehoID.equals(NOVE_ID_AKTUALNI_PISNE) ) // pokud je nactene ID stejne jako hledane
            {
                IDPOZICE_NOVA = M;    // ukládám si pozici v poli (jak kdyžtak můžu použít)
            }
        }
        // osetreni konce
        if(IDPOZICE_NOVA.intValue() == IDPOZICE.intValue()){
            // @@@@@@@@@@@           konec seznamu      @@@@@@@@@@@@
            Toast.makeText(this,  getResources().getString(R.string.konec_text_playlist)
                    , Toast.LENGTH_SHORT).show();
        }

        return IDPOZICE_NOVA;
    }

    // metoda vraci vystup beze znaku s diakritikou, určeno pro vyhledávání bez dik
    private String OdeberDiakritiku(String puvodniString){
        // NFD splits a letter like "č" into "c" plus a combining caron. Dropping the non-spacing
        // marks turns "Žluťoučký" into "Zlutoucky".
        StringBuilder sb = new StringBuilder(puvodniString.length());
        for (char c : Normalizer.normalize(puvodniString, Normalizer.Form.NFD).toCharArray()) {
            if (Character.getType(c) != Character.NON_SPACING_MARK) {
                sb.append(c);
            }
        }


        return sb.toString();
    }






    // ziskat dalsi/predchozi pisen podle filtru
    public String GetNewID(String ID_AKTUALNI_PISNE, String operace)
    {
        // If the current ID is not in the loaded list, this value is returned unchanged.
        String NOVE_ID_AKTUALNI_PISNE = ID_AKTUALNI_PISNE;
        Integer IDPOZICE_NOVA = -1;
        Integer IDPOZICE = -1;

        // snažím se dle DŮLEŽITÉHO ID najit skladbu v zobrazeném (seřazeném podle) seznamu
        Integer MAXPOZICE = ((SdileneHodnoty) getApplication()).GetMojePole().size();
        Integer M = 0;
        for (M=0; M <= MAXPOZICE-1;M++) // prochazim vsechny nactene radky v poli
        {
            String jehoID = ((SdileneHodnoty) getApplication()).GetMojePole().get(M).get("SOLVIVEX_ID").toString(); ;
            if (jehoID.equals(ID_AKTUALNI_PISNE) ) // pokud je nactene ID stejne jako hledane
            {
                IDPOZICE = M;    // ukládám si pozici v poli (jak kdyžtak můžu použít)
                IDPOZICE_NOVA = IDPOZICE;
            }
        }
        // mam ID aktualni pisne
        if (IDPOZICE > -1) // aktualni ID nalezeno v nactenem poli
        {
            // vyberu dalsi nactenou pisen nebo předchozí, dle parametru operace
            // je treba dale zkontrolovat, zda vybrana pisen odpovida filtru
            // budu se snazit najit vyhovujici nejblizsi nebo krajni
            Integer DALSI_POZICE_HLEDANA;
            String ZAPNUTY_FILTR = ((SdileneHodnoty) getApplication()).GetJeZapnutyFiltr();
            String FILTR_ZAPNUTY_POMOCI_SEZNAMU = ((SdileneHodnoty) getApplication()).GetConstFiltrZapnuty();
            String FILTR_PLAYLIST = ((SdileneHodnoty) getApplication()).GetConstFiltrPlaylist();

            String FILTR_NOVINKY = ((SdileneHodnoty) getApplication()).GetConstFiltrNovinky();
            String FILTR_VYPNUTY = ((SdileneHodnoty) getApplication()).GetConstFiltrVypnuty();
            // text filtru bez diakritiky
            String FILTR_ZAPNUTY_ZE_ZE_SLOVA = OdeberDiakritiku(ZAPNUTY_FILTR.toLowerCase(Locale.getDefault()).trim());
            Boolean nastaveno_hledani_bez_diakritiky = sharedPrefs.getBoolean("povolit_hledani_bez_diakritiky", false);

            if(ZAPNUTY_FILTR.equals(FILTR_PLAYLIST))
            {
                // hledání další ci dřívější skladby v playlistu
                IDPOZICE_NOVA = VratNoveIDPisnePlaylist(ID_AKTUALNI_PISNE,  operace, IDPOZICE );
            }
            else {
                // Ostatní seznamy

                DALSI_POZICE_HLEDANA = IDPOZICE;
                boolean nalezeno_podobne2 = false;
                boolean nalezeno = false;

                // The loop ends either on a matching row or at the break at the list's edge. In
                // both cases IDPOZICE_NOVA holds the result.
                while(!nalezeno){  // ##### cyklus dokud nenajdu novou pozici
                    // vybiram pisen v zavislosti na operaci
                    if(operace.equals("+") && DALSI_POZICE_HLEDANA < MAXPOZICE-1){
                        DALSI_POZICE_HLEDANA = DALSI_POZICE_HLEDANA+1;
                    } else if(operace.equals("-") && DALSI_POZICE_HLEDANA > 0){
                        DALSI_POZICE_HLEDANA = DALSI_POZICE_HLEDANA-1;
                    } else {
                        // @@@@@@@@@@@           konec seznamu skladeb, pozice zustava puvodni       @@@@@@@@@@@@
                        Toast.makeText(this,  getResources().getString(R.string.konec_text)
                                ,Toast.LENGTH_SHORT).show();
                        // At the edge IDPOZICE_NOVA still equals the starting position, so the
                        // current song's ID is returned.
                        break;
                    }
                    // ted mam pozici, kterou kontroluji
                    // načítám příslušný řádek
                            String PREPINAC = ((SdileneHodnoty) getApplication()).GetMojePole().get(DALSI_POZICE_HLEDANA).get("SOLVIVEX_SEZNAM").toString();
                            String PREPINACREALNOST = ((SdileneHodnoty) getApplication()).GetMojePole().get(DALSI_POZICE_HLEDANA).get("SOLVIVEX_NEW").toString();
                    // Lowercasing lets "NEW" or "New" match the check for "new".
                    PREPINACREALNOST = PREPINACREALNOST.toLowerCase();

                            NOVE_ID_AKTUALNI_PISNE = ((SdileneHodnoty) getApplication()).GetMojePole().get(DALSI_POZICE_HLEDANA).get("SOLVIVEX_ID").toString(); ;

                            // zpracovani textu filtru a textu z načteného pole
                    String author = ((SdileneHodnoty) getApplication()).GetMojePole().get(DALSI_POZICE_HLEDANA).get("title").toString() + " - " + ((SdileneHodnoty) getApplication()).GetMojePole().get(DALSI_POZICE_HLEDANA).get("author").toString();
                    if(nastaveno_hledani_bez_diakritiky)
                    {
                        // With diacritic-free search on, a row matches either without diacritics
                        // or with its original text. A filter typed with diacritics still finds
                        // its song.
                        if (OdeberDiakritiku(author).toLowerCase(Locale.getDefault()).contains(FILTR_ZAPNUTY_ZE_ZE_SLOVA)
                                || author.toLowerCase(Locale.getDefault()).contains(ZAPNUTY_FILTR.toLowerCase(Locale.getDefault()).trim())){
                            nalezeno_podobne2 = true;  // nalezena podobnost (hledaný text je v potencionální nalezené pisni)
                        }
                    } else {

                            if (author.toLowerCase(Locale.getDefault()).contains(ZAPNUTY_FILTR.toLowerCase(Locale.getDefault()).trim())){
                                nalezeno_podobne2 = true;  // nalezena podobnost (hledaný text je v potencionální nalezené pisni)
                            }

                    }
                    // probíhá hledání
                    if(ZAPNUTY_FILTR.equals(FILTR_ZAPNUTY_POMOCI_SEZNAMU) && SEZNAM.equals(PREPINAC)){   // u seznamů jsem schopen vyhledat další píseň z konkretního seznamu i kdyžby nevyhovovala filtru příp. podobný text
                                // pisen je ve vybranem seznamu
                                nalezeno = true;
                    } else {
                                // kontroluji vyhovujici/nejblizsi pisne
                                if(!ZAPNUTY_FILTR.equals(FILTR_NOVINKY) && !ZAPNUTY_FILTR.equals(FILTR_VYPNUTY) && !ZAPNUTY_FILTR.equals(FILTR_ZAPNUTY_POMOCI_SEZNAMU) && !ZAPNUTY_FILTR.equals("") && nalezeno_podobne2 ){ // klasicky filtr od usera
                                    // Any filter value that is none of the constants and not empty
                                    // is treated as search text typed by the user. A list filter
                                    // whose row belongs to another list fails every branch below,
                                    // and the loop moves on to the next row.
                                    nalezeno = true;
                                } else {   // nejedná se o seznam ale jiný filtr !!!!-  vypsat prislusne
                                // With the filter off, the adjacent row is always taken.
                                if(ZAPNUTY_FILTR.equals(FILTR_VYPNUTY)){   // filtr vypnut, vypisuji vse
                                    nalezeno = true;
                                } else {
                                    // The news filter takes only rows whose SOLVIVEX_NEW is "new" in
                                    // any letter case.
                                    if(ZAPNUTY_FILTR.equals(FILTR_NOVINKY) && PREPINACREALNOST.equals("new")){
                                        nalezeno = true;
                                    } else {
                                        // pisen nevyhovuje zapnutemu filtru -> hledam dal
                                        if(!ZAPNUTY_FILTR.equals("")){
                                            // opakuji cyklus
                                        } else {
                                            // An empty filter accepts every row.
                                            if(ZAPNUTY_FILTR.equals(""))
                                            {  // bez filtru vyhovuje kazda pisen
                                                nalezeno = true;
                                            }
                                        }
                                    }
                                }
                                }
                    }
                    if(nalezeno){
                        IDPOZICE_NOVA = DALSI_POZICE_HLEDANA;
                    }
                } // ##### cyklus while
            }
            // Converts the chosen position back to an ID. In playlist mode this position comes
            // from VratNoveIDPisnePlaylist.
            NOVE_ID_AKTUALNI_PISNE = ((SdileneHodnoty) getApplication()).GetMojePole().get(IDPOZICE_NOVA).get("SOLVIVEX_ID").toString();
        }



        return NOVE_ID_AKTUALNI_PISNE;
    }


}
