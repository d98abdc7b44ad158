package cz.solvivex.mirafsongbook01;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

public class DetailPisne extends AppCompatActivity {

    private Socket tempClientSocket;
    private ServerSocket serverSocket;
    SharedPreferences sharedPrefs;
    String idGet = "";
    String authorGet = "";
    String titleGet = "";
    String songtextGet = "";
    String MP3_FILE_NAME = "";
    String FILE = "";
    private Boolean StopScroll;
    private Boolean DocasneVypnoutCapo;
    Integer AktualniKrokTranspozice;
    Integer JduNaPoziciTranspozice;


    /**
     * Metoda se stará o reakci na kliknutí v nabídce.
     * @param item Kliknutá položka.
     * @return Vrací true, u neznámé položky výsledek předka.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Jazyk.setLocale(this);

        // Podle toho, co se kliklo se vykonají daná data.
        Intent intent;
        switch (item.getItemId()) {

            // HLAVNÍ MENU
            case R.id.dalsi_pisen: {
                // The new ID is stored before jumping, so the later actions on this screen act on
                // the new song.
                idGet = GetNewID(idGet, "+");
                JdiNaIdPisne(idGet);
                return true;
            }
            case R.id.predchozi_pisen: {
                idGet = GetNewID(idGet, "-");
                JdiNaIdPisne(idGet);
                return true;
            }
            case R.id.DetailPisne:
                // Playback is stopped before another screen opens, so the audio does not keep
                // running behind it.
                StopMP3();
                intent = new Intent(this, Detail_info.class);
                intent.putExtra("SOLVIVEX_ID", idGet);
                startActivityForResult(intent, 3);
                return true;
            case R.id.EditacePisne: {
                // The default "locale" allows editing. Only a database source of "url" blocks it.
                String NastaveniURL_DB = sharedPrefs.getString("nastaveni_um_database", "locale");
                if (NastaveniURL_DB.equals("url")) {
                    Toast.makeText(this, getResources().getString(R.string.editace_URL_databaze),
                            Toast.LENGTH_LONG).show();
                } else {
                    StopMP3();
                    intent = new Intent(this, Editace_pisne.class);
                    intent.putExtra("SOLVIVEX_ID", idGet);
                    startActivityForResult(intent, 2);
                }
                return true;
            }
            case R.id.OpenExtFile:
            case R.id.OpenExtFileHead:
                openFile(this, FILE);
                return true;
            case R.id.OpenEditor:
                intent = new Intent(this, Poznamkovy_blok.class);
                startActivityForResult(intent, 4);
                return true;
            case R.id.ukaz_menu:
                startActivityForResult(new Intent(this, Nastaveni.class), 1);
                return true;
            case R.id.dva_sloupce:
            case R.id.dva_sloupceHead:
                JedenDvaSloupce();
                return true;
            case R.id.scroll_icon:
                // StopScroll must already hold a value when this item is used, because unboxing a
                // null Boolean throws.
                if (StopScroll) {
                    StartScroll();
                } else {
                    StopScroll();
                }
                return true;

            // OVLÁDÁNÍ MP3
            case R.id.StartMP3:
            case R.id.StartMP3Head:
                PlayMP3(MP3_FILE_NAME);
                return true;
            case R.id.StartMP3PlusScroll:
            case R.id.StartMP3PlusScrollHead:
                RunAudioAndScroll();
                return true;
            case R.id.PauseMP3:
            case R.id.PauseMP3Head:
                PauseMP3();
                return true;
            case R.id.StopMP3:
            case R.id.StopMP3Head:
                StopMP3();
                return true;
            case R.id.transpozice_minus:
            case R.id.transpozice_minusHead:
                TranspoziceDolu();
                return true;
            case R.id.transpozice_plus:
            case R.id.transpozice_plusHead:
                TranspoziceNahoru();
                return true;
            case R.id.transpozice_original:
            case R.id.transpozice_originalHead:
                TranspoziceNaOriginal();
                return true;
            case R.id.vypnout_capo:
            case R.id.vypnout_capoHead:
                // Position 0 means no target key. The capo is off only until DocasneVypnoutCapo is
                // cleared again.
                JduNaPoziciTranspozice = 0;
                DocasneVypnoutCapo = true;
                // Refresh re-renders from the cached author, title and text fields, so the song is
                // not read again.
                Refresh(authorGet, titleGet, songtextGet);
                return true;

            // VYBÍRÁM CAPO
            case R.id.transpozice_vlastni_C:
                // Choosing a key resets the current step to 0. The target positions run from 1 for
                // C to 12 for H, in semitone order.
                AktualniKrokTranspozice = 0;
                JduNaPoziciTranspozice = 1;
                Refresh(authorGet, titleGet, songtextGet);
                return true;
            case R.id.transpozice_vlastni_CSH:
                AktualniKrokTranspozice = 0;
                JduNaPoziciTranspozice = 2;
                Refresh(authorGet, titleGet, songtextGet);
                return true;
            case R.id.transpozice_vlastni_D:
                AktualniKrokTranspozice = 0;
                JduNaPoziciTranspozice = 3;
                Refresh(authorGet, titleGet, songtextGet);
                return true;
            case R.id.transpozice_vlastni_DSH:
                AktualniKrokTranspozice = 0;
                JduNaPoziciTranspozice = 4;
                Refresh(authorGet, titleGet, songtextGet);
                return true;
            case R.id.transpozice_vlastni_E:
                AktualniKrokTranspozice = 0;
                JduNaPoziciTranspozice = 5;
                Refresh(authorGet, titleGet, songtextGet);
                return true;
            case R.id.transpozice_vlastni_F:
                AktualniKrokTranspozice = 0;
                JduNaPoziciTranspozice = 6;
                Refresh(authorGet, titleGet, songtextGet);
                return true;
            case R.id.transpozice_vlastni_FSH:
                AktualniKrokTranspozice = 0;
                JduNaPoziciTranspozice = 7;
                Refresh(authorGet, titleGet, songtextGet);
                return true;
            case R.id.transpozice_vlastni_G:
                AktualniKrokTranspozice = 0;
                JduNaPoziciTranspozice = 8;
                Refresh(authorGet, titleGet, songtextGet);
                return true;
            case R.id.transpozice_vlastni_GSH:
                AktualniKrokTranspozice = 0;
                JduNaPoziciTranspozice = 9;
                Refresh(authorGet, titleGet, songtextGet);
                return true;
            case R.id.transpozice_vlastni_A:
                AktualniKrokTranspozice = 0;
                JduNaPoziciTranspozice = 10;
                Refresh(authorGet, titleGet, songtextGet);
                return true;
            case R.id.transpozice_vlastni_ASH:
                AktualniKrokTranspozice = 0;
                JduNaPoziciTranspozice = 11;
                Refresh(authorGet, titleGet, songtextGet);
                return true;
            case R.id.transpozice_vlastni_H:
                AktualniKrokTranspozice = 0;
                JduNaPoziciTranspozice = 12;
                Refresh(authorGet, titleGet, songtextGet);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Metoda reaguje na návrat z nastavení nebo editace písně a píseň znovu načte a zobrazí.
     * @param requestCode Kód z intent.
     * @param resultCode Kód navrácení.
     * @param data Data navrácení.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 1 (settings) and 2 (song editing) reload the song. Codes 3 and 4 fall
        // through to the locale reset alone.
        if ((requestCode == 1) || (requestCode == 2)){
            SdileneHodnoty stav = ((SdileneHodnoty) this.getApplication());
            // The reload flag is set before the song is re-read by ID, so the read does not reuse
            // cached data.
            stav.SetNutnoZnovuNacist(true);
            Orientace();
            PrectiHodnotyPodleID(idGet);
            Refresh(authorGet, titleGet, songtextGet);
            SetMyIcons();
            SetMyLogo();
        }
        Jazyk.setLocale(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        StopServer();
    }


    /**
     * METODY TCP/IP KOMUNIKACE
     */
    class ClientThread implements Runnable {

        private String IP_Adress;
        private String TextOdeslani;

        private Socket socket;
        private BufferedReader input;

        public ClientThread(String IP_Adress, String TextOdeslani) {
            this.IP_Adress = IP_Adress;
            this.TextOdeslani = TextOdeslani;
        }

        @Override
        public void run() {

            try {

                showMessageClient("Connecting to Server " + IP_Adress);

                InetAddress serverAddr = InetAddress.getByName(IP_Adress);
                socket = new Socket(serverAddr, 22865);

                showMessageClient("Connected to Server " + IP_Adress);
                showMessageClient("Send to Server " + IP_Adress + ": " + TextOdeslani);

                sendMessageClient(TextOdeslani);
                while (!Thread.currentThread().isInterrupted()) {

                    this.input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    String message = input.readLine();

                    // A null line means the server closed the stream.
                    if (null == message || "Disconnect".contentEquals(message)) {

                        showMessageClient("Server Disconnected.");
                        Thread.interrupted();
                        break;
                    }
                    else if (message.contains("Server recieved message")) {

                        showMessageClient(message);
                        sendMessageClient("Disconnect");
                        showMessageClient("Client " + IP_Adress + " Disconnect");
                        Thread.interrupted();
                        break;
                    }
                    else {
                        showMessageClient(message);
                    }
                }

            } catch (UnknownHostException e1) {
                e1.printStackTrace();
                showMessageClient("Unknown Host");
            } catch (Exception e1) {
                e1.printStackTrace();
                showMessageClient("Can not connect to server " + IP_Adress + " - " + e1.getMessage());
            }
        }

        void sendMessageClient(final String message) {
            // The write runs on its own thread. If the socket has not been created yet, the
            // message is silently dropped.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null != socket) {

                            // Auto-flush is on, so println() sends the line right away without a
                            // separate flush.
                            PrintWriter out = new PrintWriter(new BufferedWriter(

                                    new OutputStreamWriter(socket.getOutputStream())), true);

                            out.println(message);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    class ServerThread implements Runnable {

        @Override
        public void run() {

            Socket socket;

            try {

                // Both the server and the client use port 22865, so changing one means changing
                // the other.
                serverSocket = new ServerSocket(22865);

            } catch (IOException e) {
                e.printStackTrace();
                showMessageServer("Error Starting Server: " + e.getMessage());
            }
            // If the bind failed, no accept loop runs and the thread ends after reporting the
            // error.
            if (null != serverSocket) {
                while (!Thread.currentThread().isInterrupted()) {
                    if (serverSocket.isClosed()) {
                        break;
                    }
                    try {

                        // accept() blocks until a client connects. Closing serverSocket from
                        // another thread makes it throw, which ends the loop through the isClosed
                        // check.
                        socket = serverSocket.accept();

                        CommunicationThread commThread = new CommunicationThread(socket);
                        // Each client gets its own thread, so accepting further connections never
                        // waits on an open conversation.
                        new Thread(commThread).start();

                    } catch (IOException e) {
                        e.printStackTrace();
                        // The error is shown only if the failure was not caused by the server
                        // being shut down on purpose.
                        if (!Thread.currentThread().isInterrupted() && !serverSocket.isClosed()) {
                            showMessageServer("Error Communicating to Client: " + e.getMessage());
                        }
                    }
                }
            }
        }
    }

    class CommunicationThread implements Runnable {

        private Socket clientSocket;
        private BufferedReader input;

        public CommunicationThread(Socket clientSocket) {
            this.clientSocket = clientSocket;
            // This keeps only the most recently accepted client. Each new connection replaces the
            // previous one.
            tempClientSocket = clientSocket;

            // If the stream cannot be opened, input stays null and the message below is still
            // shown.
            try {
                this.input = new BufferedReader(new InputStreamReader(this.clientSocket.getInputStream()));
            } catch (IOException e) {
                e.printStackTrace();
                showMessageServer("Error Connecting to Client.");
            }

            showMessageServer("Connected to Client " + OpravIpAdresu(clientSocket.getRemoteSocketAddress().toString()));
        }

        @Override
        public void run() {

            // The shared serverSocket is checked on every pass, so once it is closed every client
            // thread leaves its loop at the next line it reads.
            while (!Thread.currentThread().isInterrupted()) {
                if (serverSocket.isClosed()) {
                    break;
                }
                try {

                    String read = input.readLine();

                    // A null line means the client closed its side of the stream. The literal
                    // "Disconnect" is the same token the client sends before it stops, so both
                    // ends must spell it the same way.
                    if (null == read || "Disconnect".contentEquals(read)) {
                        showMessageServer("Client " + OpravIpAdresu(clientSocket.getRemoteSocketAddress().toString()) + " Disconnected");
                        Thread.interrupted();
                        break;
                    }
                    if (!serverSocket.isClosed()) {
                        // The reply prefix is matched with contains() on the client side. Changing
                        // its wording here without changing it there would stop the client from
                        // ever closing the connection.
                        sendMessageServer("Server recieved message: " + read);
                        showMessageServer("Server recieved message: " + read);
                    } else {
                        showMessageServer("Thread was closed.");
                        Thread.interrupted();
                        break;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
