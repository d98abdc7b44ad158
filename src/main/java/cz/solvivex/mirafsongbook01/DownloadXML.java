/*
 * Fetches the body of a URL as text over HttpURLConnection. getXmlFromUrl opens and connects, then
 * passes the response stream to convertStreamToString, which reads it line by line. Any exception
 * is turned into an error string instead of being thrown.
 */
package cz.solvivex.mirafsongbook01;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.http.client.ClientProtocolException;

public class DownloadXML {

    static final String definice_chyby="Error code: ";

    /**
     * Each line gets "\n" appended, so CRLF endings become LF and the result ends with a newline
     * even when the source did not. An empty stream gives "". The reader uses the platform default
     * charset. On a read error the text read so far is returned, and the stream is closed in
     * finally either way.
     */
    public static String convertStreamToString(InputStream is){
        BufferedReader docReader=new BufferedReader(new InputStreamReader(is));
        StringBuilder S=new StringBuilder();
        String line=null;
        try {
            while ((line=docReader.readLine())!=null)
                S.append(line+"\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try{
                is.close();
            } catch (IOException e){
                e.printStackTrace();
            }
        }
        return S.toString();
    }
    /**
     * Never throws. Any failure comes back as "Error code: " plus the exception name, or "Others"
     * for an unexpected one, so callers must test for that prefix.
     */
    public String getXmlFromUrl(String url){
        String xml="";
        try {
            URL myUrl=new URL(url);
            HttpURLConnection con = (HttpURLConnection) myUrl.openConnection();
            con.connect();
            // getInputStream throws an IOException for HTTP error statuses, for example
            // FileNotFoundException for 404, so those responses end in the IOException branch.
            xml=convertStreamToString(con.getInputStream());
            con.disconnect();
        }

        catch (UnknownHostException e) {
            e.printStackTrace();
            xml=definice_chyby+"UnknownHostException";
        }
        catch(UnsupportedEncodingException e)
        {
            e.printStackTrace();
            xml=definice_chyby+"UnsupportedEncodingException";
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
            xml=definice_chyby+"ClientProtocolException";
        }
        catch(IOException e)
        {
            e.printStackTrace();
            xml=definice_chyby+"IOException";
        }
        catch(Exception e){
            e.printStackTrace();
            xml=definice_chyby+"Others";
        }
        return xml;
    }
}
