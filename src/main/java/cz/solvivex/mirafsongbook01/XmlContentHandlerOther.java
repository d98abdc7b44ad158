package cz.solvivex.mirafsongbook01;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

	/**
	 * Collects one ParsedDataSet per playlist element and keeps only its SOLVIVEX_ID. Other children
	 * are ignored but still clear the text buffer.
	 */
	public class XmlContentHandlerOther extends DefaultHandler
	{
	    static final String KEY_ITEM = "playlist";
	    private boolean HlavniTag = false;
	    static final String KEY_ID = "SOLVIVEX_ID";	    
	    private StringBuilder mStringBuilder = new StringBuilder();
	    private ParsedDataSet mParsedDataSet = new ParsedDataSet();
	    private List<ParsedDataSet> mParsedDataSetList = new ArrayList<ParsedDataSet>();

	    public List<ParsedDataSet> getParsedData() {
	        return mParsedDataSetList;
	    }

	    @Override
	    public void startElement(
	            String uri,
	            String localName,
	            String qName,
	            Attributes atts) throws SAXException {

	        // A playlist opened before the current one ends discards the unfinished entry.
	        if (localName.equals(KEY_ITEM)) {
	            mParsedDataSet = new ParsedDataSet();
	            HlavniTag = true;
	        }
	    }

	    @Override
	    public void endElement(String uri, String localName, String qName)
	            throws SAXException {

	        if (HlavniTag && localName.equals(KEY_ITEM)) {
	            mParsedDataSetList.add(mParsedDataSet);
	            HlavniTag = false;
	        } else if (HlavniTag && localName.equals(KEY_ID)) {
	            mParsedDataSet.setID(mStringBuilder.toString().trim());
	        }
		    // Clearing at every end tag stops an ignored sibling's text from reaching SOLVIVEX_ID.
		    mStringBuilder.setLength(0);
		}

	    public void characters(char[] ch, int start, int length) {
	        mStringBuilder.append(ch, start, length);
	    }
	}
