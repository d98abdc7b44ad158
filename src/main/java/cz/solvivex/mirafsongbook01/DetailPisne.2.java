package cz.solvivex.mirafsongbook01;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;

/// SONG DETAIL ///
public class DetailPisne extends AppCompatActivity {
    /// DECLARATIONS
    File MP3FILE_CHECK;
    String MP3_FILE_NAME = "";  //pro MP3 play
    String STAV_MP3;
    private MediaPlayer MujPlayer;
    SharedPreferences sharedPrefs;
    FloatingActionButton TlacitkoPLAY;
    FloatingActionButton TlacitkoSTOP;
    File solvivex_path_file;
    File solvivex_path_mp3;
    File solvivex_path_mp3playback;
    File CestaNaNastaveni;
    private SeekBar seekBar;
    String SET_MP3PLAYBACK;

    // Server
    Thread serverThread;
    private ServerSocket serverSocket;

    class ServerThread implements Runnable {
        public void run() {
            Socket socket;
            try {
                // The port is fixed at 22865. If binding fails, the error is reported and the
                // accept loop below runs only if serverSocket is non-null.
                serverSocket = new ServerSocket(22865);
            } catch (IOException e) {
                e.printStackTrace();
                showMessageServer("Error Starting Server: " + e.getMessage());
            }
            if (null != serverSocket) {
                // StopServer interrupts this thread, but accept() keeps blocking until the socket
                // is closed. Closing it makes accept() throw, and the next check ends the loop.
                while (!Thread.currentThread().isInterrupted() && !serverSocket.isClosed()) {
                    try {
                        socket = serverSocket.accept();
                        // Each client gets its own thread, so a slow client never blocks further
                        // accept() calls.
                        CommunicationThread coms = new CommunicationThread(socket);
                        new Thread(coms).start();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // When the exception comes from a deliberate close or interrupt, no error
                        // message is shown. Only unexpected failures reach the user.
                        if (!Thread.currentThread().isInterrupted() && !serverSocket.isClosed()) {
                            showMessageServer("Error Communicating to Client: " + e.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * Each message goes to logcat and is also appended to LogFileSend.mlog in the settings
     * directory.
     */
    public void showMessageClient(final String kkkmessage) {
        Log.i("SolvivexLogovani", "Client> " + kkkmessage);
        File f_LogFileSend = new File(CestaNaNastaveni, "LogFileSend.mlog");
        AppendStringToLogFile("Client> "+kkkmessage,f_LogFileSend);
    }

    public static String OpravIpAdresu(String nepoupravenaIP){
        nepoupravenaIP = nepoupravenaIP.replaceAll("/", "");
        if (nepoupravenaIP.indexOf(":") > 0)
            nepoupravenaIP = nepoupravenaIP.substring(0, nepoupravenaIP.indexOf(":"));
        return nepoupravenaIP;
    }
    /**
     * Linear scan with no break, so if several entries match, the last one wins. Every entry needs
     * non-null "Chord", "Value" and "Fret" strings, or the casts and calls throw. Returns
     * "Value@Fret". A chord that is not found yields exactly "@".
     */
    public String NajdiAkordDatabaze(String ktereHledamAkord){
        String RetHodnota="";
        Integer iI;
        String AkordHodnota = "";
        String AkordFret = "";
        for (iI = 0; iI < ((SdileneHodnoty) DetailPisne.this.getApplication()).GetSeznamCHORD().size(); iI++) {
            if (((String)((HashMap)((SdileneHodnoty)DetailPisne.this.getApplication()).GetSeznamCHORD().get(iI)).get("Chord")).equals(ktereHledamAkord)){
                AkordHodnota = ((String)((HashMap)((SdileneHodnoty)DetailPisne.this.getApplication()).GetSeznamCHORD().get(iI)).get("Value")).toString();
                AkordFret = ((String)((HashMap)((SdileneHodnoty)DetailPisne.this.getApplication()).GetSeznamCHORD().get(iI)).get("Fret")).toString();
            }
        }
        RetHodnota = AkordHodnota+"@"+AkordFret;
        return RetHodnota;
    }

    //2. TEXTOVE AKORDY		#IAkord
    public String VytvorObrazekAkordu(String zaSTRChord, String jaka_barva_textu, String cestaKuloziSTORE, String puvodniNazevAkordu, int finger_flat){

        String stringAKORD_SVETLA_nebo_TMAVA="black";
        if(sharedPrefs.getBoolean("svetla_barva_obrazku_akordu", false)){
            stringAKORD_SVETLA_nebo_TMAVA="white";
        }

        // VELIKOST IMG
        Float sizeOfChords = Float.parseFloat(sharedPrefs.getString("velikost_obrazku_akordu", "1f"));
        // Scale comes from a string preference, so "1.5" gives 150x150 px. A non-numeric value
        // throws NumberFormatException.
        int IMGwidth = Math.round(100 * sizeOfChords);
        int IMGheight = Math.round(100 * sizeOfChords);
        // /VELIKOST IMG

        String HledatvDatabazi = "";
        HledatvDatabazi = DetailPisne.this.NajdiAkordDatabaze(zaSTRChord);

        String AkordStart, AkordFret;
        AkordStart = "666666";
        AkordFret = "1";

        // "@" alone means the chord is not in the list. The label gets a "?" and a red shade that
        // differs from the red text colour.
        if(HledatvDatabazi.equals("@")){
            zaSTRChord = zaSTRChord+"?";

            //Vybrat barvu, pokud akord neni v databazi
            if(jaka_barva_textu.equals("red")){
                stringAKORD_SVETLA_nebo_TMAVA = "#710101";
            }else {
                stringAKORD_SVETLA_nebo_TMAVA = "#FF0000";
            }
            ///Vybrat barvu, pokud akord neni v databazi
        }else {
            //Akord oddělit z daze
            String[] splited = HledatvDatabazi.split("@", 2);
            try{
                AkordStart = splited[0];
                AkordFret = splited[1];
            }catch (Exception e){
            }
            //END - Akord oddělit z daze

        }

        // if je stejna barva, tak vybrat jinou
        if(jaka_barva_textu.equals(stringAKORD_SVETLA_nebo_TMAVA)){
            if(jaka_barva_textu.equals("white")){
                stringAKORD_SVETLA_nebo_TMAVA = "#C0C0C0";
            }else if(stringAKORD_SVETLA_nebo_TMAVA.equals("black")){
                stringAKORD_SVETLA_nebo_TMAVA = "#606060";
            }
        }
        // /if je stejna barva, tak vybrat jinou


        // VYMAZ UKAZKU FINGER POSITION
        boolean ponechatIndexFingerPosition;
        // When this preference is true, every {...} segment is removed from the label. The match
        // is non-greedy, so "C{x}m{y}" becomes "Cm".
        ponechatIndexFingerPosition = sharedPrefs.getBoolean("vymazat_index_akordu", false);
        String zaSTRChorddd = zaSTRChord;
        if(ponechatIndexFingerPosition){
            zaSTRChord = zaSTRChorddd.replaceAll("\\{.*?\\}","");
        }
        // /VYMAZ UKAZKU FINGER POSITION

        View DrawCanvasCHORD = new DrawCanvas(getApplicationContext(), zaSTRChord, AkordFret, IMGwidth, IMGheight, AkordStart, jaka_barva_textu, stringAKORD_SVETLA_nebo_TMAVA, finger_flat, sizeOfChords);


        Bitmap theBitmap = Bitmap.createBitmap(IMGwidth,IMGheight, Bitmap.Config.ARGB_8888);
        DrawCanvasCHORD.draw(new Canvas(theBitmap));

        // SAVE IMG
        File DrawCanvasCHORD_file = new File(cestaKuloziSTORE, "/" + puvodniNazevAkordu);
        String retunrImgAS = "";
        try {
            OutputStream os = new FileOutputStream(DrawCanvasCHORD_file);
            theBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
            retunrImgAS = "<img src=\""+ "file://" + cestaKuloziSTORE + "/" + puvodniNazevAkordu + "\"" + ">";
        } catch (Exception e) {
        }
        // /SAVE IMG


        return retunrImgAS;
    }

    // Odeslat REQUEST now (musi být server...)
    public void ClientSendData(String code, final String ipSEND, final String h_connect_id, final Thread h_connect_thread) {
        // Request example: code "X" with id "7" gives "<VO_SYN>X</VO_SYN><VO_ID>7</VO_ID>". An
        // empty local address means no network.
        String localIPaddress = getLocalIpAddress();
        String clientREQUEST = "<VO_SYN>"+code+"</VO_SYN>"+"<VO_ID>"+h_connect_id+"</VO_ID>";
        if(localIPaddress.equals(ipSEND)){
            showMessageClient("Can not send to the same client. Please change IP adress.");
        } else {
            if(!localIPaddress.equals("")){
                Thread cThread = new Thread(new DetailPisne.ClientThread(ipSEND, clientREQUEST));
                cThread.start();
            } else {
                showMessageClient("Not connected to network.");
            }
        }
    }
    public void StartServer() {
        if(!getLocalIpAddress().equals("")) {
            // The null check stops a second thread from trying to bind the same port.
            if (null == serverThread) {
                serverThread = new Thread(new DetailPisne.ServerThread());
                serverThread.start();
                showMessageServer("Server Started.");
            } else {
                showMessageServer("Can not start. Already run.");
            }
        } else {
            showMessageServer("Not connected to network.");
        }
    }
    public void StopServer() {
        try{
            if(null != serverThread){
                serverThread.interrupt();
                serverThread = null;
            } else {
                showMessageServer("Can not stop serverThread. Not started.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            // If the server never started, serverSocket is null. The resulting exception is
            // caught, and "Server Stoped." is still shown.
            if (!serverSocket.isClosed()) {
                serverSocket.close();
            } else {
                showMessageServer("Can not stop serverSocket. Not started.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showMessageServer("Server Stoped.");
    }
    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order. Returns "" when
     * there is none or on error, and callers treat "" as offline.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * SET_MP3PLAYBACK and STAV_MP3 must be set before this call. "2" selects the playback
     * directory, and any other value selects the MP3 directory.
     */
    public void ZobrazTlacitkoPlay(){

        TlacitkoPLAY = (FloatingActionButton) findViewById(R.id.ID_TlacitkoPLAY);
        TlacitkoPLAY.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.TlacitkoStartMP3)));
        seekBar = (SeekBar) this.findViewById(R.id.SeekBarPlayer);
        seekBar.setVisibility(View.GONE);
        TextView PositionAudioText = (TextView) this.findViewById(R.id.PositionAudioText);
        PositionAudioText.setText("");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
                // Only user drags seek the player. Programmatic progress updates do not feed back
                // into seekTo().
                if (MujPlayer != null && fromTouch)
                    MujPlayer.seekTo(progress);
            }
            public void onStartTrackingTouch(SeekBar arg0) {
            }
            public void onStopTrackingTouch(SeekBar arg0) {
            }
        });
        TlacitkoPLAY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View w) {
                PlayMP3(MP3_FILE_NAME);
            }
        });
        // SET Tlacitko STOP
        TlacitkoSTOP = (FloatingActionButton) findViewById(R.id.ID_TlacitkoSTOP);
        TlacitkoSTOP.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.TlacitkoStopMP3)));
        TlacitkoSTOP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View w) {
                StopMP3();
            }
        });
        // SET Tlacitko PLAYBACK :: Pokud je "2" - jde se k souboru z play back adresare, jinak se jde do MP3 adresare
        if (SET_MP3PLAYBACK.equals("2")){
            MP3FILE_CHECK = new File(solvivex_path_mp3playback, MP3_FILE_NAME);
        }else {
            MP3FILE_CHECK = new File(solvivex_path_mp3, MP3_FILE_NAME);
        }
        // kontrola zda soubor existuje
        if(MP3FILE_CHECK.exists() && !MP3_FILE_NAME.equals("")){
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            Boolean zobrazit_plovouci_panel = sharedPrefs.getBoolean("zobrazit_plovouci_panel", false);
            // Both "play" and "pause" count as active, so STOP is offered instead of PLAY.
            if (STAV_MP3.equals("play") || STAV_MP3.equals("pause")){
                // Buttons appear only when the floating panel preference is on. Otherwise both
                // stay hidden whatever the playback state.
                if(zobrazit_plovouci_panel){
                    TlacitkoSTOP.show();
                } else {
                    TlacitkoSTOP.hide();
                }
                TlacitkoPLAY.hide();
            } else {
                if (zobrazit_plovouci_panel){
                    TlacitkoPLAY.show();
                } else {
                    TlacitkoPLAY.hide();
                }
                TlacitkoSTOP.hide();
            }
        } else {
            SchovatTlacitkaPlayStop();
        }

    }
    public void ZobrazTlacitkoStop() {
        TlacitkoPLAY = (FloatingActionButton) findViewById(R.id.ID_TlacitkoPLAY);
        TlacitkoSTOP = (FloatingActionButton) findViewById(R.id.ID_TlacitkoSTOP);
        TlacitkoPLAY.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.TlacitkoStartMP3)));
        TlacitkoSTOP.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.TlacitkoStopMP3)));

        TlacitkoSTOP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View w) {
                StopMP3();
            }
        });

        TlacitkoPLAY.hide();

        // ZOBRAZ TLAČÍTKO STOP
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        Boolean zobrazit_plovouci_panel = sharedPrefs.getBoolean("zobrazit_plovouci_panel", false);
        if(zobrazit_plovouci_panel){
            TlacitkoSTOP.show();
        } else {
            TlacitkoSTOP.hide();
        }
    }
    public void SchovatTlacitkaPlayStop(){
        TlacitkoPLAY = (FloatingActionButton) findViewById(R.id.ID_TlacitkoPLAY);
        TlacitkoSTOP = (FloatingActionButton) findViewById(R.id.ID_TlacitkoSTOP);
        TlacitkoPLAY.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.TlacitkoStartMP3)));
        TlacitkoSTOP.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.TlacitkoStopMP3)));
        seekBar = (SeekBar) this.findViewById(R.id.SeekBarPlayer);
        seekBar.setVisibility(View.GONE);

        // HIDE BUTTON
        TlacitkoPLAY.hide();
        TlacitkoSTOP.hide();
    }

    public void openFile(Context context, String url) {
        String MM_otevrit_s =url;
        File file = new File(solvivex_path_file, MM_otevrit_s);
        Uri uri = Uri.fromFile(file);

        if(!file.exists() || MM_otevrit_s.equals("")){
            Toast.makeText(DetailPisne.this , getResources().getString(R.string.chyba_file_exist)+" "+file.toString(), Toast.LENGTH_LONG).show();
            Logovani.UlozLogDoSouboru(DetailPisne.this, "External file "+file.toString()+" does not exists.", CestaNaNastaveni);

        } else {
            try {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Types are matched by substring anywhere in the name, and the first match wins.
                // So "a.pdf.txt" opens as PDF, ".mp3" and ".flac" are sent as audio/x-wav, and
                // ".png" as image/jpeg.
                if (MM_otevrit_s.toString().contains(".doc") || MM_otevrit_s.toString().contains(".docx")) {
                    // Word document
                    intent.setDataAndType(uri, "application/msword");
                } else if (MM_otevrit_s.toString().contains(".pdf")) {
                    // PDF file
                    intent.setDataAndType(uri, "application/pdf");
                } else if (MM_otevrit_s.toString().contains(".ppt") || MM_otevrit_s.toString().contains(".pptx")) {
                    // Powerpoint file
                    intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                } else if (MM_otevrit_s.toString().contains(".xls") || MM_otevrit_s.toString().contains(".xlsx")) {
                    // Excel file
                    intent.setDataAndType(uri, "application/vnd.ms-excel");
                } else if (MM_otevrit_s.toString().contains(".rtf")) {
                    // RTF file
                    intent.setDataAndType(uri, "application/rtf");
                } else if (MM_otevrit_s.toString().contains(".wav") || MM_otevrit_s.toString().contains(".mp3") || MM_otevrit_s.toString().contains(".flac")) {
                    // WAV / MP3 / FLAC file
                    intent.setDataAndType(uri, "audio/x-wav");
                } else if (MM_otevrit_s.toString().contains(".gif")) {
                    // GIF file
                    intent.setDataAndType(uri, "image/gif");
                } else if (MM_otevrit_s.toString().contains(".jpg") || MM_otevrit_s.toString().contains(".jpeg") || MM_otevrit_s.toString().contains(".png")) {
                    // JPG / PNG file
                    intent.setDataAndType(uri, "image/jpeg");
                } else if (MM_otevrit_s.toString().contains(".txt")) {
                    // Text file
                    intent.setDataAndType(uri, "text/plain");
                } else if (MM_otevrit_s.toString().contains(".3gp") || MM_otevrit_s.toString().contains(".mpg")
                        || MM_otevrit_s.toString().contains(".mpeg") || MM_otevrit_s.toString().contains(".mpe")
                        || MM_otevrit_s.toString().contains(".mp4") || MM_otevrit_s.toString().contains(".avi")) {
                    // Video files
                    intent.setDataAndType(uri, "video/*");
                } else {
                    // Unknown extensions use a wildcard type and leave the choice of app to the
                    // system.
                    intent.setDataAndType(uri, "*/*");
                }
                Logovani.UlozLogDoSouboru(DetailPisne.this, "Open external file "+file.toString(), CestaNaNastaveni);
                // NEW_TASK starts the viewer in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch(Exception e){
                Logovani.UlozLogDoSouboru(DetailPisne.this, "Error open external file "+file.toString()+": "+e.toString(), CestaNaNastaveni);
                Toast.makeText(DetailPisne.this , getResources().getString(R.string.chyba_xml_other)+" "+file.toString(),Toast.LENGTH_LONG).show();
            }
        }
    }


}
