/*
 * Turns an XML song list into ParsedDataSet records, one per song element, as a SAX handler.
 * startElement opens a fresh record and raises HlavniTag, and characters collects text into a
 * shared buffer. endElement copies the trimmed buffer into the record field picked by the closing
 * element's local name, then empties the buffer. Closing song appends the record to the list that
 * getParsedData exposes, so that list is complete only after parsing ends.
 */
package cz.solvivex.mirafsongbook01;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlContentHandler extends DefaultHandler
{
    /**
     * Element names are matched against the parser's localName, so these constants are local names
     * only, with no prefix.
     */
    static final String KEY_ITEM = "song";
    static final String KEY_SONGTEXT = "songtext";
    static final String KEY_PLAY_LIST = "SOLVIVEX_PLAY_LIST";
    static final String KEY_TITLE = "title";
    static final String KEY_AUTHOR = "author";
    static final String KEY_CAPO = "SOLVIVEX_CAPO";
    static final String KEY_TONINA = "SOLVIVEX_TONINA";
    static final String KEY_ID = "SOLVIVEX_ID";
    static final String KEY_FILE = "SOLVIVEX_FILE";
    static final String KEY_MP3_FILE = "SOLVIVEX_MP3_FILE";
    static final String KEY_TEMPO = "SOLVIVEX_TEMPO";
    static final String KEY_POZNAMKA = "SOLVIVEX_POZNAMKA";
    static final String KEY_HODNOCENI = "SOLVIVEX_HODNOCENI";
    static final String KEY_SEZNAM = "SOLVIVEX_SEZNAM";
    static final String KEY_KONTROLA = "SOLVIVEX";
    static final String SOLVIVEX_MYCOL1 = "SOLVIVEX_MYCOL1";
    static final String SOLVIVEX_MYCOL2 = "SOLVIVEX_MYCOL2";
    static final String SOLVIVEX_MYCOL3 = "SOLVIVEX_MYCOL3";
    static final String SOLVIVEX_MYCOL4 = "SOLVIVEX_MYCOL4";
    static final String SOLVIVEX_MYCOL5 = "SOLVIVEX_MYCOL5";
    static final String SOLVIVEX_NASTAVENI = "SOLVIVEX_NASTAVENI";
    static final String SOLVIVEX_NEW = "SOLVIVEX_NEW";
    /**
     * True between a song start tag and its end tag; field elements that close while it is false,
     * outside any song, are dropped.
     */
    private boolean HlavniTag = false;

    final static String SOLVIVEX_MIDI_FILE = "SOLVIVEX_MIDI_FILE";

    /**
     * Holds the text seen since the previous end tag; characters appends to it and endElement
     * reads it and then clears it.
     */
    private StringBuilder mStringBuilder = new StringBuilder();
    /**
     * The record being filled; startElement replaces it before HlavniTag is raised, so this first
     * instance never reaches the list.
     */
    private ParsedDataSet mParsedDataSet = new ParsedDataSet();
    private List<ParsedDataSet> mParsedDataSetList = new ArrayList<ParsedDataSet>();

    /**
     * Returns the handler's own list, not a copy, so further parsing by this handler keeps adding
     * to the list the caller holds.
     */
    public List<ParsedDataSet> getParsedData() {
        return mParsedDataSetList;
    }

    @Override
    public void startElement(
            String uri,
            String localName,
            String qName,
            Attributes atts) throws SAXException {

        // Each song start makes a new object, so fields set on the previous record stay with that
        // record and are not carried over.
        if (localName.equals(KEY_ITEM)) {
            mParsedDataSet = new ParsedDataSet();
            HlavniTag = true;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        // Names are compared exactly and case-sensitively, so SOLVIVEX matches only that whole name
        // and none of the SOLVIVEX_ prefixed ones. A field repeated within one song calls its setter
        // again with the later text.
        if (HlavniTag && localName.equals(KEY_ITEM)) {
            // The list holds a reference, so setting the parent tag right after adding still shows
            // in the listed record.
            mParsedDataSetList.add(mParsedDataSet);
            mParsedDataSet.setParentTag(KEY_ITEM);
            HlavniTag = false;
        } else if (HlavniTag && localName.equals(KEY_ID)) {
            // Trimming drops the whitespace and line breaks around a value, so text of a newline,
            // two spaces, 42 and a newline is stored as 42.
            mParsedDataSet.setID(mStringBuilder.toString().trim());
        } else if (HlavniTag && localName.equals(KEY_AUTHOR)) {
            mParsedDataSet.setAutor(mStringBuilder.toString().trim());
        } else if (HlavniTag && localName.equals(KEY_TITLE)) {
            mParsedDataSet.setTitle(mStringBuilder.toString().trim());
        } else if (HlavniTag && localName.equals(KEY_SONGTEXT)) {
            // Because the buffer is cleared at every end tag, a songtext holding child elements
            // keeps only the text after its last child's end tag.
            mParsedDataSet.setSongtext(mStringBuilder.toString().trim());
        } else if (HlavniTag && localName.equals(KEY_MP3_FILE)) {
            mParsedDataSet.setMP3File(mStringBuilder.toString().trim());
        } else if (HlavniTag && localName.equals(KEY_CAPO)) {
            mParsedDataSet.setCapo(mStringBuilder.toString().trim());
        } else if (HlavniTag && localName.equals(KEY_TONINA)) {
            mParsedDataSet.setTonina(mStringBuilder.toString().trim());
        } else if (HlavniTag && localName.equals(KEY_FILE)) {
            mParsedDataSet.setFile(mStringBuilder.toString().trim());
        } else if (HlavniTag && localName.equals(KEY_TEMPO)) {
            mParsedDataSet.setTempo(mStringBuilder.toString().trim());
        } else if (HlavniTag && localName.equals(KEY_POZNAMKA)) {
            mParsedDataSet.setPoznamka(mStringBuilder.toString().trim());
        } else if (HlavniTag && localName.equals(KEY_HODNOCENI)) {
            mParsedDataSet.setHodnoceni(mStringBuilder.toString().trim());
        } else if (HlavniTag && localName.equals(KEY_SEZNAM)) {
            mParsedDataSet.setSeznam(mStringBuilder.toString().trim());
        } else if (HlavniTag && localName.equals(KEY_PLAY_LIST)) {
            mParsedDataSet.setPlayList(mStringBuilder.toString().trim());
        } else if (HlavniTag && localName.equals(KEY_KONTROLA)) {
            mParsedDataSet.setKontrola(mStringBuilder.toString().trim());
        } else if (HlavniTag && localName.equals(SOLVIVEX_MYCOL1)) {
            mParsedDataSet.setColumn1(mStringBuilder.toString().trim());
        } else if (HlavniTag && localName.equals(SOLVIVEX_MYCOL2)) {
            mParsedDataSet.setColumn2(mStringBuilder.toString().trim());
        } else if (HlavniTag && localName.equals(SOLVIVEX_MYCOL3)) {
            mParsedDataSet.setColumn3(mStringBuilder.toString().trim());
        } else if (HlavniTag && localName.equals(SOLVIVEX_MYCOL4)) {
            mParsedDataSet.setColumn4(mStringBuilder.toString().trim());
        } else if (HlavniTag && localName.equals(SOLVIVEX_MYCOL5)) {
            mParsedDataSet.setColumn5(mStringBuilder.toString().trim());
        } else if (HlavniTag && localName.equals(SOLVIVEX_NASTAVENI)) {
            mParsedDataSet.setNastaveni(mStringBuilder.toString().trim());
        } else if (HlavniTag && localName.equals(SOLVIVEX_NEW)) {
            mParsedDataSet.setNew(mStringBuilder.toString().trim());
        } else if(HlavniTag && localName.equals(SOLVIVEX_MIDI_FILE)){
            mParsedDataSet.setMidiFile(mStringBuilder.toString().trim());
        }

        // Runs for every end tag, matched or not, so indentation and other text between sibling
        // elements never leaks into the next field.
        mStringBuilder.setLength(0);
    }

    /**
     * A parser may split one run of text over several calls, so the pieces are appended rather
     * than replacing the buffer.
     */
    public void characters(char[] ch, int start, int length) {
        mStringBuilder.append(ch, start, length);
    }
}
