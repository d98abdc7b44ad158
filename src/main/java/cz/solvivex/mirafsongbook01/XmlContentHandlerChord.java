/*
 * Builds one ParsedDataSet per Chords element, filling its group, chord, value and fret from child
 * elements with those exact names. characters collects text, endElement stores the trimmed text by
 * element name and clears the buffer, and closing Chords appends the record to the list
 * getParsedData returns.
 */
package cz.solvivex.mirafsongbook01;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlContentHandlerChord extends DefaultHandler
{
    static final String KEY_ITEM = "Chords";
    private boolean HlavniTag = false;
    static final String Group = "Group";
    static final String Chord = "Chord";
    static final String Value = "Value";
    static final String Fret = "Fret";
    private StringBuilder mStringBuilder = new StringBuilder();
    private ParsedDataSet mParsedDataSet = new ParsedDataSet();
    private List<ParsedDataSet> mParsedDataSetList = new ArrayList<ParsedDataSet>();

    public List<ParsedDataSet> getParsedData() {
        return mParsedDataSetList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        if (localName.equals(KEY_ITEM)) {
            mParsedDataSet = new ParsedDataSet();
            HlavniTag = true;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {

        // Group, Chord, Value or Fret elements that close outside a Chords element are ignored,
        // because HlavniTag is false then.
        if (HlavniTag && localName.equals(KEY_ITEM)) {
            mParsedDataSetList.add(mParsedDataSet);
            HlavniTag = false;
        } else if (HlavniTag && localName.equals(Group)) {
            mParsedDataSet.setGroup(mStringBuilder.toString().trim());
        } else if (HlavniTag && localName.equals(Chord)) {
            mParsedDataSet.setChord(mStringBuilder.toString().trim());
        } else if (HlavniTag && localName.equals(Value)) {
            mParsedDataSet.setValue(mStringBuilder.toString().trim());
        } else if (HlavniTag && localName.equals(Fret)) {
            mParsedDataSet.setFret(mStringBuilder.toString().trim());
        }

        // Clearing after each end tag keeps whitespace between child elements out of the next
        // value.
        mStringBuilder.setLength(0);
    }

    public void characters(char[] ch, int start, int length) {
        mStringBuilder.append(ch, start, length);
    }
}
