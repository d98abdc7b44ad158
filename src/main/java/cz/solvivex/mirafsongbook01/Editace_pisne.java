/*
 * Lets the user edit one song of the songbook and save it both to the in-memory song list held by
 * the SdileneHodnoty application object and to the XML database file. onCreate takes the song ID
 * from the launching intent, copies that song's map entries into the instance fields through
 * PrectiHodnotyPodleID and shows seven of them in edit boxes. The save button validates the boxes,
 * then UlozHodnotyDoPole replaces the list entry and UpdateXML rewrites the matching song element
 * in the file named by the DATABASE_AKTUALNI preference. Two further buttons transpose the chords
 * in the text box up or down without saving. The instance fields are the shared state that carries
 * unedited values from loading to saving.
 */
package cz.solvivex.mirafsongbook01;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Must run under an application object of type SdileneHodnoty, because every access to the song
 * list casts getApplication() to that type.
 */
public class Editace_pisne extends Activity {

    /**
     * These names are both keys in the shared song maps and XML element names.
     */
    static final String KEY_ITEM = "song";
    /**
     * Also the name of the intent extra that carries the song to edit, and the child element whose
     * text identifies a song in the XML.
     */
    static final String KEY_ID = "SOLVIVEX_ID";
    static final String KEY_TITLE = "title";
    static final String KEY_AUTHOR = "author";
    static final String KEY_SONGTEXT = "songtext";
    static final String KEY_CAPO = "SOLVIVEX_CAPO";
    static final String KEY_TONINA = "SOLVIVEX_TONINA";
    static final String KEY_FILE = "SOLVIVEX_FILE";
    static final String KEY_HODNOCENI = "SOLVIVEX_HODNOCENI";
    static final String KEY_TEMPO = "SOLVIVEX_TEMPO";
    static final String KEY_MP3_FILE = "SOLVIVEX_MP3_FILE";
    static final String KEY_POZNAMKA = "SOLVIVEX_POZNAMKA";
    static final String KEY_KONTROLA = "SOLVIVEX";
    static final String KEY_SEZNAM = "SOLVIVEX_SEZNAM";
    static final String SOLVIVEX_MYCOL1 = "SOLVIVEX_MYCOL1";
    static final String SOLVIVEX_MYCOL2 = "SOLVIVEX_MYCOL2";
    static final String SOLVIVEX_MYCOL3 = "SOLVIVEX_MYCOL3";
    static final String SOLVIVEX_MYCOL4 = "SOLVIVEX_MYCOL4";
    static final String SOLVIVEX_MYCOL5 = "SOLVIVEX_MYCOL5";
    static final String SOLVIVEX_NASTAVENI = "SOLVIVEX_NASTAVENI";
    static final String SOLVIVEX_NEW = "SOLVIVEX_NEW";
    static final String SOLVIVEX_MIDI_FILE = "SOLVIVEX_MIDI_FILE";



    /**
     * Values of the loaded song, filled by PrectiHodnotyPodleID. The ones with no edit box, such
     * as TONINA, FILE, the MyColumn fields and MIDI_FILE, are written back unchanged by
     * UlozHodnotyDoPole. idGet holds the edited song's ID for both save paths.
     */
    String authorGet="",titleGet="",songtextGet="", CAPO="", TEMPO="",POZNAMKA="", MP3_FILE_NAME="", TONINA="",FILE="",HODNOCENI="",idGet="",SEZNAM="";
    String MyColumn1="", MyColumn2="", MyColumn3="", MyColumn4="", MyColumn5="", NASTAVENI="",NEWCOL="",MIDI_FILE="",KONTROLA_VERZE="";
    /**
     * Scratch reference reassigned to whichever edit box is read or written next; it carries no
     * state from one step to the next.
     */
    EditText MujTextCteni;
    /**
     * Set by UpdateXML to the database file being rewritten.
     */
    File xmlFile;
    /**
     * Default preferences, opened in onCreate; the save button reads the database path from them.
     */
    SharedPreferences  sharedPrefs;






    /**
     * Parses the whole XML file, lets updateElementValue change the edited song in the DOM, then
     * writes the full document back over the same file with indentation. Exceptions from parsing,
     * from updateElementValue or from writing are all caught here and shown as a toast with their
     * text, so none leaves this method. Success shows the confirmation toast instead.
     */
    public void UpdateXML(String nazevDatabaze) {
        xmlFile= new File(nazevDatabaze);

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
                .newInstance();
        try {
            DocumentBuilder documentBuilder = documentBuilderFactory
                    .newDocumentBuilder();
            Document doc = documentBuilder.parse(xmlFile);
            // Merges adjacent text nodes, so an element holding plain text has all of it in its
            // first child, which is the node updateElementValue reads and overwrites.
            doc.getDocumentElement().normalize();

            updateElementValue(doc);

            doc.getDocumentElement().normalize();
            Transformer transformer = TransformerFactory.newInstance()
                    .newTransformer();
            DOMSource source = new DOMSource(doc);
            StreamResult vystup = new StreamResult(xmlFile);
            // Replaces the system ID with the decoded file URL, so for example
            // file:/x/My%20Songs.xml becomes file:/x/My Songs.xml. File.toURI leaves a + unescaped
            // and URLDecoder would turn it into a space, so each + is first rewritten to %2B,
            // which decodes back to +.
            vystup.setSystemId(URLDecoder.decode(xmlFile.toURI().toURL().toString().replace("+", "%2B"),"UTF-8") );
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(source, vystup);

            Toast.makeText(Editace_pisne.this, getResources().getString(R.string.potvrzeni_ulozeni),Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(Editace_pisne.this, e.toString(),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Finds each song element whose ID text equals idGet and copies seven edit boxes into it:
     * title, author, text, capo, tempo, note and list. Every song is expected to contain all eight
     * looked-up child elements, with text in its ID element, because their first children are read
     * for every song before the ID comparison. An empty title, author or text becomes ?, an empty
     * capo becomes 0 and an empty tempo becomes 100. Note and list are written as typed, even when
     * empty. Elements not named here are left untouched.
     */
    private void updateElementValue(Document doc) {
        NodeList songs = doc
                .getElementsByTagName(KEY_ITEM);


        // There is no break after a match, so every song element that has this ID receives the
        // same edits.
        for (int ii = 0; ii < songs.getLength(); ii++) {
            Element song = (Element) songs.item(ii);

            Node currentID = song
                    .getElementsByTagName(KEY_ID).item(0)
                    .getFirstChild();
            Node currentAuthor = song
                    .getElementsByTagName(KEY_AUTHOR).item(0)
                    .getFirstChild();
            Node currentTitle = song
                    .getElementsByTagName(KEY_TITLE).item(0)
                    .getFirstChild();
            Node currentSongtext = song
                    .getElementsByTagName(KEY_SONGTEXT).item(0)
                    .getFirstChild();
            Node currentCapo = song
                    .getElementsByTagName(KEY_CAPO).item(0)
                    .getFirstChild();
            Node currentTempo = song
                    .getElementsByTagName(KEY_TEMPO).item(0)
                    .getFirstChild();
            Node currentPoznamka = song
                    .getElementsByTagName(KEY_POZNAMKA).item(0)
                    .getFirstChild();
            Node currentSeznam = song
                    .getElementsByTagName(KEY_SEZNAM).item(0)
                    .getFirstChild();


            if (currentID.getTextContent().equals(idGet)) {



                MujTextCteni= (EditText) findViewById(R.id.editSongName);
                String edit_title=MujTextCteni.getText().toString();
                if(edit_title.equals("")){edit_title="?";}


                MujTextCteni= (EditText) findViewById(R.id.editSongArtist);
                String edit_author=MujTextCteni.getText().toString();
                if(edit_author.equals("")){edit_author="?";}


                MujTextCteni= (EditText) findViewById(R.id.editSongText);
                String edit_songtext=MujTextCteni.getText().toString();
                if(edit_songtext.equals("")){edit_songtext="?";}

                MujTextCteni= (EditText) findViewById(R.id.editCapo);
                String edit_capo=MujTextCteni.getText().toString();
                if(edit_capo.equals("")){edit_capo="0"; }

                MujTextCteni= (EditText) findViewById(R.id.editTempo);
                String edit_tempo=MujTextCteni.getText().toString();
                if(edit_tempo.equals("")){edit_tempo="100"; }


                MujTextCteni= (EditText) findViewById(R.id.editPoznamka);
                String edit_poznamka=MujTextCteni.getText().toString();

                MujTextCteni= (EditText) findViewById(R.id.editSeznam);
                String edit_seznam=MujTextCteni.getText().toString();


                // An element with a text child has that node's value replaced. An empty element
                // such as <author/> has no child, so a new text node is appended to it instead;
                // the same pattern repeats for the six fields below.
                if(currentAuthor!=null) {
                    currentAuthor.setNodeValue(edit_author);
                } else
                {
                    Element author = (Element) song.getElementsByTagName(KEY_AUTHOR).item(0);
                    author.appendChild(doc.createTextNode(edit_author));
                }

                if(currentTitle!=null) {
                    currentTitle.setNodeValue(edit_title);
                } else
                {
                    Element title = (Element) song.getElementsByTagName(KEY_TITLE).item(0);
                    title.appendChild(doc.createTextNode(edit_title));
                }

                if(currentSongtext!=null) {
                    currentSongtext.setNodeValue(edit_songtext);
                } else
                {
                    Element songtext = (Element) song.getElementsByTagName(KEY_SONGTEXT).item(0);
                    songtext.appendChild(doc.createTextNode(edit_songtext));
                }

                if(currentCapo!=null) {
                    currentCapo.setNodeValue(edit_capo);
                } else
                {
                    Element capo = (Element) song.getElementsByTagName(KEY_CAPO).item(0);
                    capo.appendChild(doc.createTextNode(edit_capo));
                }

                if(currentTempo!=null) {
                    currentTempo.setNodeValue(edit_tempo);
                } else
                {
                    Element tempo = (Element) song.getElementsByTagName(KEY_TEMPO).item(0);
                    tempo.appendChild(doc.createTextNode(edit_tempo));
                }

                if(currentPoznamka!=null) {
                    currentPoznamka.setNodeValue(edit_poznamka);
                } else
                {
                    Element poznamka = (Element) song.getElementsByTagName(KEY_POZNAMKA).item(0);
                    poznamka.appendChild(doc.createTextNode(edit_poznamka));
                }

                if(currentSeznam!=null) {
                    currentSeznam.setNodeValue(edit_seznam);
                } else
                {
                    Element seznam = (Element) song.getElementsByTagName(KEY_SEZNAM).item(0);
                    seznam.appendChild(doc.createTextNode(edit_seznam));
                }



            }}}





    /**
     * Builds a fresh map for the edited song from the edit boxes plus the carried fields, and puts
     * it in place of the list entry whose KEY_ID equals idGet. The map has one entry for each key
     * constant except KEY_ITEM. The old map is replaced, not merged, so any keys it held beyond
     * these are dropped. When no entry matches, the list is left unchanged.
     */
    private void UlozHodnotyDoPole(){

        HashMap<String , String> map = new HashMap<String, String>();

        MujTextCteni= (EditText) findViewById(R.id.editSongName);
        String  edit_title=MujTextCteni.getText().toString();
        if(edit_title.equals("")){edit_title="?";}


        MujTextCteni= (EditText) findViewById(R.id.editSongArtist);
        String  edit_author=MujTextCteni.getText().toString();
        if(edit_author.equals("")){edit_author="?";}


        MujTextCteni= (EditText) findViewById(R.id.editSongText);
        String  edit_songtext=MujTextCteni.getText().toString();
        if(edit_songtext.equals("")){edit_songtext="?";}

        MujTextCteni= (EditText) findViewById(R.id.editCapo);
        String  edit_capo=MujTextCteni.getText().toString();
        if(edit_capo.equals("")){edit_capo="0";}

        MujTextCteni= (EditText) findViewById(R.id.editTempo);
        String  edit_tempo=MujTextCteni.getText().toString();
        if(edit_tempo.equals("")){edit_tempo="100";}

        MujTextCteni= (EditText) findViewById(R.id.editPoznamka);
        String  edit_poznamka=MujTextCteni.getText().toString();

        MujTextCteni= (EditText) findViewById(R.id.editSeznam);
        String  edit_seznam=MujTextCteni.getText().toString();
        if(edit_seznam.equals("")){edit_seznam="?";}

        // Keeping idGet under KEY_ID means the replacement can still be found by the same ID.
        map.put(KEY_ID, idGet);
        map.put(KEY_AUTHOR, edit_author);
        map.put(KEY_TITLE, edit_title);
        map.put(KEY_SONGTEXT, edit_songtext);
        map.put(KEY_CAPO, edit_capo);
        map.put(KEY_TEMPO, edit_tempo);
        map.put(KEY_POZNAMKA, edit_poznamka);
        // Fields with no edit box are copied from the values PrectiHodnotyPodleID loaded, so they
        // pass through unchanged.
        map.put(KEY_MP3_FILE, MP3_FILE_NAME);
        map.put(KEY_TONINA, TONINA);
        map.put(KEY_FILE, FILE);
        map.put(KEY_HODNOCENI, HODNOCENI);
        map.put(KEY_SEZNAM, edit_seznam);
        map.put(SOLVIVEX_MYCOL1,MyColumn1);
        map.put(SOLVIVEX_MYCOL2,MyColumn2);
        map.put(SOLVIVEX_MYCOL3,MyColumn3);
        map.put(SOLVIVEX_MYCOL4,MyColumn4);
        map.put(SOLVIVEX_MYCOL5,MyColumn5);
        map.put(SOLVIVEX_NASTAVENI,NASTAVENI);
        map.put(SOLVIVEX_NEW,NEWCOL);
        map.put(SOLVIVEX_MIDI_FILE,MIDI_FILE);
        map.put(KEY_KONTROLA,KONTROLA_VERZE);



        // Linear scan without a break, so if several entries share the ID, the last one is
        // replaced. Example: IDs [a, b, a] with idGet a give id_update 2.
        int id_update=-1;
        for( int i=0; i<((SdileneHodnoty) (getApplication())).GetMojePole().size(); i++){
            if (((SdileneHodnoty) getApplication()).GetMojePole().get(i).get(KEY_ID).toString().equals(idGet)){
                id_update=i;
            }
        }

        if (id_update>-1) {((SdileneHodnoty) (getApplication())).GetMojePole().set(id_update, map);}

    }



    /**
     * Copies every field of the list entry whose KEY_ID equals idSkladby into the instance fields,
     * taking the last entry when IDs repeat. If none matches, it shows the error toast and resets
     * the fields to empty strings. This includes a null idSkladby, since equals(null) is false.
     * Capo 0 and tempo 100 are the exceptions, values that pass the save button's range checks.
     */
    public void PrectiHodnotyPodleID(String idSkladby) {
        int idPoradi = -1;
        for (int i = 0; i < ((SdileneHodnoty) (getApplication())).GetMojePole().size(); i++) {
            if (((SdileneHodnoty) getApplication()).GetMojePole().get(i).get(KEY_ID).toString().equals(idSkladby)) {
                idPoradi = i;
            }
        }

        if (idPoradi>-1) {
            authorGet = ((SdileneHodnoty) getApplication()).GetMojePole().get(idPoradi).get(KEY_AUTHOR).toString();
            titleGet = ((SdileneHodnoty) getApplication()).GetMojePole().get(idPoradi).get(KEY_TITLE).toString();
            songtextGet = ((SdileneHodnoty) getApplication()).GetMojePole().get(idPoradi).get(KEY_SONGTEXT).toString();
            CAPO = ((SdileneHodnoty) getApplication()).GetMojePole().get(idPoradi).get(KEY_CAPO).toString();
            TONINA = ((SdileneHodnoty) getApplication()).GetMojePole().get(idPoradi).get(KEY_TONINA).toString();
            FILE = ((SdileneHodnoty) getApplication()).GetMojePole().get(idPoradi).get(KEY_FILE).toString();
            TEMPO = ((SdileneHodnoty) getApplication()).GetMojePole().get(idPoradi).get(KEY_TEMPO).toString();
            POZNAMKA = ((SdileneHodnoty) getApplication()).GetMojePole().get(idPoradi).get(KEY_POZNAMKA).toString();
            HODNOCENI = ((SdileneHodnoty) getApplication()).GetMojePole().get(idPoradi).get(KEY_HODNOCENI).toString();
            MP3_FILE_NAME = ((SdileneHodnoty) getApplication()).GetMojePole().get(idPoradi).get(KEY_MP3_FILE).toString();
            SEZNAM = ((SdileneHodnoty) getApplication()).GetMojePole().get(idPoradi).get(KEY_SEZNAM).toString();
            MyColumn1 = ((SdileneHodnoty) getApplication()).GetMojePole().get(idPoradi).get(SOLVIVEX_MYCOL1).toString();
            MyColumn2 = ((SdileneHodnoty) getApplication()).GetMojePole().get(idPoradi).get(SOLVIVEX_MYCOL2).toString();
            MyColumn3 = ((SdileneHodnoty) getApplication()).GetMojePole().get(idPoradi).get(SOLVIVEX_MYCOL3).toString();
            MyColumn4 = ((SdileneHodnoty) getApplication()).GetMojePole().get(idPoradi).get(SOLVIVEX_MYCOL4).toString();
            MyColumn5 = ((SdileneHodnoty) getApplication()).GetMojePole().get(idPoradi).get(SOLVIVEX_MYCOL5).toString();
            NASTAVENI = ((SdileneHodnoty) getApplication()).GetMojePole().get(idPoradi).get(SOLVIVEX_NASTAVENI).toString();
            NEWCOL = ((SdileneHodnoty) getApplication()).GetMojePole().get(idPoradi).get(SOLVIVEX_NEW).toString();
            MIDI_FILE = ((SdileneHodnoty) getApplication()).GetMojePole().get(idPoradi).get(SOLVIVEX_MIDI_FILE).toString();
            KONTROLA_VERZE = ((SdileneHodnoty) getApplication()).GetMojePole().get(idPoradi).get(KEY_KONTROLA).toString();
        }
        else
        {
            Toast.makeText(Editace_pisne.this, getResources().getString(R.string.chyba_ID_pisne),Toast.LENGTH_LONG).show();
            authorGet = "";
            titleGet = "";
            songtextGet = "";
            MP3_FILE_NAME = "";
            CAPO="0";
            TONINA = "";
            FILE = "";
            TEMPO = "100";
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
     * Returns the text with every chord in square brackets and every <$ ... $> group passed
     * through TranspoziceSdilena.TranspoziceRun with the given step count; all other text is left
     * as is. Brackets are first swapped for <AKORD> and <TONY> markers. Each loop pass handles the
     * first marker pair and writes the result back with the original brackets, so finished chords
     * no longer match and the loop ends once no pair remains. Text that already contains these
     * marker words is treated as if it were brackets.
     */
    private String TranspoziceTextu(String text, final Integer kroky) {
        String Text_TranspoziceTextu = text.replaceAll("\\[", "<AKORD>").replaceAll("\\]", "</AKORD>");
        Text_TranspoziceTextu = Text_TranspoziceTextu.replaceAll("<\\$", "<TONY>").replaceAll("\\$>", "</TONY>");

        String nalezenyAkord="";
        String transponovanyAkord ="";
        // (?s) lets . cross line ends, so a [ and a ] on different lines still count as a pair.
        // The extracted text runs from the first <AKORD> to the first </AKORD> after it, which is
        // the same span the lazy replaceFirst below rewrites.
        while (Text_TranspoziceTextu.matches("(?s).*<AKORD>.*</AKORD>.*")) {
            nalezenyAkord=Text_TranspoziceTextu.substring(Text_TranspoziceTextu.indexOf("<AKORD>") + "<AKORD>".length(), Text_TranspoziceTextu.indexOf("</AKORD>", Text_TranspoziceTextu.indexOf("<AKORD>")));
            // Slash chords are split at the first / and each half is transposed on its own. For
            // C/E, TranspoziceRun gets C and then E, and the two results are joined with /.
            if (nalezenyAkord.contains("/")){
                String prvniCast = nalezenyAkord.substring(0, nalezenyAkord.indexOf("/"));
                String druhaCast = nalezenyAkord.substring(nalezenyAkord.indexOf("/") + 1, nalezenyAkord.length());
                prvniCast=TranspoziceSdilena.TranspoziceRun(this, prvniCast, false, kroky,0);
                druhaCast=TranspoziceSdilena.TranspoziceRun(this, druhaCast, false, kroky,0);
                transponovanyAkord=prvniCast + "/" + druhaCast;
            }
            else
            {
                transponovanyAkord = TranspoziceSdilena.TranspoziceRun(this, nalezenyAkord, false, kroky,0);
            }
            // In the replacement string a backslash makes the next character literal, so "\\["
            // writes "[" and "\\$" writes "$" instead of a group reference. A [ without a later ]
            // and a ] before any [ are left for the end, which writes them back as they were.
            Text_TranspoziceTextu = Text_TranspoziceTextu.replaceFirst("(?s)<AKORD>(.*?)</AKORD>", "\\[" + transponovanyAkord + "\\]");
        }
        // A <$ ... $> group is passed whole, without splitting on /, so for <$C D E$>
        // TranspoziceRun gets C D E in one call.
        while (Text_TranspoziceTextu.matches("(?s).*<TONY>.*</TONY>.*")) {
            nalezenyAkord=Text_TranspoziceTextu.substring(Text_TranspoziceTextu.indexOf("<TONY>") + "<TONY>".length(), Text_TranspoziceTextu.indexOf("</TONY>", Text_TranspoziceTextu.indexOf("<TONY>")));
            transponovanyAkord = TranspoziceSdilena.TranspoziceRun(this, nalezenyAkord, false, kroky,0);
            Text_TranspoziceTextu = Text_TranspoziceTextu.replaceFirst("(?s)<TONY>(.*?)</TONY>", "<\\$" + transponovanyAkord + "\\$>");
        }
        return Text_TranspoziceTextu.replace("</AKORD>", "]").replace("<AKORD>", "[").replace("</TONY>", "$>").replace("<TONY>", "<$");
    }




    /**
     * Loads the song named by the KEY_ID intent extra and wires the three buttons. The instance
     * fields must be filled here before any save, because UlozHodnotyDoPole copies the unedited
     * values from them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Jazyk.setLocale(this);
        setContentView(R.layout.editace_pisne);
        this.setTitle(getResources().getString(R.string.editace_pisne));
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        EditText MujText = (EditText) findViewById(R.id.editSongText);
        // Horizontal scrolling instead of wrapping and a monospaced font keep long lines unbroken
        // and every character in a fixed-width column.
        MujText.setHorizontalScrollBarEnabled(true);
        MujText.setHorizontallyScrolling(true);
        MujText.setTypeface(Typeface.MONOSPACE);

        Intent in = getIntent();
        // This is null when the extra is absent; PrectiHodnotyPodleID then finds no match and
        // falls back to its defaults.
        idGet = in.getStringExtra(KEY_ID);
        PrectiHodnotyPodleID(idGet);




        // Only seven of the loaded values get an edit box; the rest stay in the instance fields
        // for saving.
        MujTextCteni= (EditText) findViewById(R.id.editSongName);
        MujTextCteni.setText(titleGet);
        MujTextCteni= (EditText) findViewById(R.id.editSongArtist);
        MujTextCteni.setText(authorGet);
        MujTextCteni= (EditText) findViewById(R.id.editSongText);
        MujTextCteni.setText(songtextGet);
        MujTextCteni= (EditText) findViewById(R.id.editCapo);
        MujTextCteni.setText(CAPO);
        MujTextCteni= (EditText) findViewById(R.id.editTempo);
        MujTextCteni.setText(TEMPO);
        MujTextCteni= (EditText) findViewById(R.id.editPoznamka);
        MujTextCteni.setText(POZNAMKA);
        MujTextCteni= (EditText) findViewById(R.id.editSeznam);
        MujTextCteni.setText(SEZNAM);




        Button UlozeniPoznamky = (Button) findViewById(R.id.ButtonUlozPoznamka);

        UlozeniPoznamky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts failed checks; only whether the count is zero matters.
                int pocetChyb = 0;

                MujTextCteni= (EditText) findViewById(R.id.editSongName);
                String  edit_title=MujTextCteni.getText().toString();


                MujTextCteni= (EditText) findViewById(R.id.editSongArtist);
                String  edit_author=MujTextCteni.getText().toString();


                MujTextCteni= (EditText) findViewById(R.id.editSongText);
                String  edit_songtext=MujTextCteni.getText().toString();

                MujTextCteni= (EditText) findViewById(R.id.editCapo);
                String  edit_capo=MujTextCteni.getText().toString();
                int capoKontrola;
                try {
                    // A non-number, including an empty box or one with spaces, becomes -1 and so
                    // fails the range check below.
                    capoKontrola = Integer.parseInt(edit_capo);
                } catch (NumberFormatException nfe) {
                    capoKontrola = -1;
                }

                MujTextCteni= (EditText) findViewById(R.id.editTempo);
                String  edit_tempo=MujTextCteni.getText().toString();
                int tempoKontrola;
                try {
                    tempoKontrola = Integer.parseInt(edit_tempo);
                } catch (NumberFormatException nfe) {
                    tempoKontrola = -1;
                }






                // Capo must be 0 to 11 and tempo 10 to 1000, both inclusive; for example, capo 12
                // or tempo 5 each add one error. Title, author and text must be non-empty, while
                // note and list are not checked.
                if (capoKontrola < 0 || capoKontrola > 11) {pocetChyb=pocetChyb+1;}
                if (tempoKontrola < 10 || tempoKontrola > 1000) {pocetChyb=pocetChyb+1;}
                if (edit_title.equals("")) {pocetChyb=pocetChyb+1;}
                if (edit_author.equals("")) {pocetChyb=pocetChyb+1;}
                if (edit_songtext.equals("")) {pocetChyb=pocetChyb+1;}

                if(pocetChyb==0) {

                    // The shared list is updated first, so it keeps the edits even when the file
                    // write then fails and only the error toast is shown.
                    UlozHodnotyDoPole();

                    // Path of the XML database in use, stored under DATABASE_AKTUALNI; it is empty
                    // when the preference is unset.
                    String nazevDatabaze = sharedPrefs.getString("DATABASE_AKTUALNI", "");
                    UpdateXML(nazevDatabaze);

                }
                else
                {
                    Toast.makeText(Editace_pisne.this, getResources().getString(R.string.kontrola_ulozeni_chyba01),Toast.LENGTH_LONG).show();
                }

            }
        });

        // Transposes the text box in place, passing kroky 1. Nothing is stored until the save
        // button is pressed, and repeated presses build on each other.
        Button buttonTP = (Button) findViewById(R.id.TranspoziceP);
        buttonTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MujTextCteni= (EditText) findViewById(R.id.editSongText);
                String  textPisne=MujTextCteni.getText().toString();
                textPisne= TranspoziceTextu(textPisne, 1);
                MujTextCteni.setText(textPisne);
            }
        });

        // Same as the button above but passes kroky -1.
        Button buttonTM = (Button) findViewById(R.id.TranspoziceM);
        buttonTM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MujTextCteni= (EditText) findViewById(R.id.editSongText);
                String  textPisne=MujTextCteni.getText().toString();
                textPisne= TranspoziceTextu(textPisne, -1);
                MujTextCteni.setText(textPisne);
            }
        });
    }






}
