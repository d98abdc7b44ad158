/*
 * Edits network send and receive settings: ten IP address fields, a password, two auto-start check
 * boxes, and a three-way mode of off, sending or receiving. onCreate fills the widgets from the
 * default shared preferences, shows this device's first non-loopback IPv4 address, and restores
 * the mode into both the radio buttons and the StavOdesilani field. The radio group listener keeps
 * StavOdesilani in step with the user's choice. The save button runs UlozitNastaveni, which writes
 * each widget and that field back under the same keys onCreate reads. Edits are kept only if the
 * button is pressed.
 */
package cz.solvivex.mirafsongbook01;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class ServerSettings extends Activity {

    /**
     * This field, not the radio buttons themselves, is what UlozitNastaveni stores as IPStav.
     */
    int StavOdesilani=0; // 0=vypnuto - normální režim, 1=Server - odesílá, 2=Klient - přijímá

    public void UlozitNastaveni() {
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(ServerSettings.this);
        // Every put goes into this one editor and reaches storage together at commit. The keys
        // must match those read in onCreate, or saved values will not reappear.
        SharedPreferences.Editor editor = SP.edit();

        // Uložit IP Adresy pro odeslání a příjem
        EditText E01=(EditText)findViewById(R.id.IP01); editor.putString("IP01",E01.getText().toString());
        // IP01 to IP10 each map one-to-one to a preference key of the same name, the same pairing
        // onCreate uses to fill them.
        EditText E02=(EditText)findViewById(R.id.IP02); editor.putString("IP02",E02.getText().toString());
        EditText E03=(EditText)findViewById(R.id.IP03); editor.putString("IP03",E03.getText().toString());
        EditText E04=(EditText)findViewById(R.id.IP04); editor.putString("IP04",E04.getText().toString());
        EditText E05=(EditText)findViewById(R.id.IP05); editor.putString("IP05",E05.getText().toString());
        EditText E06=(EditText)findViewById(R.id.IP06); editor.putString("IP06",E06.getText().toString());
        EditText E07=(EditText)findViewById(R.id.IP07); editor.putString("IP07",E07.getText().toString());
        EditText E08=(EditText)findViewById(R.id.IP08); editor.putString("IP08",E08.getText().toString());
        EditText E09=(EditText)findViewById(R.id.IP09); editor.putString("IP09",E09.getText().toString());
        EditText E10=(EditText)findViewById(R.id.IP10); editor.putString("IP10",E10.getText().toString());

        // Stored under the key IPHeslo, which onCreate reads back into the same field.
        EditText H=(EditText)findViewById(R.id.StartServerHeslo); editor.putString("IPHeslo",H.getText().toString());

        CheckBox cb;
        // Each check box state is stored as a boolean under a key spelled like its view id.
        cb = (CheckBox)findViewById(R.id.AutomatickyRUNScroll); editor.putBoolean("AutomatickyRUNScroll",cb.isChecked());
        cb = (CheckBox)findViewById(R.id.AutomatickyRUNMP3);    editor.putBoolean("AutomatickyRUNMP3",cb.isChecked());

        // Uložit informaci, zda je vypnuto vysílání a je normální, nebo přijímání..
        editor.putInt("IPStav",StavOdesilani);

        // commit writes synchronously and returns whether it succeeded. That result is not
        // checked, and the click handler shows its toast either way.
        editor.commit();
    }

    /**
     * Walks the interfaces and their addresses in the order the system enumerates them and returns
     * the first IPv4 address that is not loopback, as dotted-decimal text; IPv6 addresses are
     * skipped. Returns an empty string when nothing matches or when enumeration throws
     * SocketException. It is static, so it needs no activity instance.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();){
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Jazyk.setLocale(this);

        // Has to come before every findViewById call below, since those views come from this
        // layout.
        setContentView(R.layout.server_settings);

        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(ServerSettings.this);

        TextView T=(TextView)findViewById(R.id.MojeIPAdresa);
        // With no address found, the label shows only the text followed by a space and a line break.
        T.setText(getResources().getString(R.string.MojeIPAdresaText) +" "+getLocalIpAddress()+"\n");

        // Naplnit IP adresy pro odeslání a příjem
        EditText E01=(EditText)findViewById(R.id.IP01);E01.setText(SP.getString("IP01",""));
        EditText E02=(EditText)findViewById(R.id.IP02);E02.setText(SP.getString("IP02",""));
        EditText E03=(EditText)findViewById(R.id.IP03);E03.setText(SP.getString("IP03",""));
        EditText E04=(EditText)findViewById(R.id.IP04);E04.setText(SP.getString("IP04",""));
        EditText E05=(EditText)findViewById(R.id.IP05);E05.setText(SP.getString("IP05",""));
        EditText E06=(EditText)findViewById(R.id.IP06);E06.setText(SP.getString("IP06",""));
        EditText E07=(EditText)findViewById(R.id.IP07);E07.setText(SP.getString("IP07",""));
        EditText E08=(EditText)findViewById(R.id.IP08);E08.setText(SP.getString("IP08",""));
        EditText E09=(EditText)findViewById(R.id.IP09);E09.setText(SP.getString("IP09",""));
        EditText E10=(EditText)findViewById(R.id.IP10);E10.setText(SP.getString("IP10",""));

        EditText Hesl=(EditText)findViewById(R.id.StartServerHeslo);Hesl.setText(SP.getString("IPHeslo",""));

        CheckBox cb;
        // Both check boxes start unchecked when nothing has been saved yet.
        cb = (CheckBox) findViewById(R.id.AutomatickyRUNScroll); cb.setChecked(SP.getBoolean("AutomatickyRUNScroll", false));
        cb = (CheckBox) findViewById(R.id.AutomatickyRUNMP3); cb.setChecked(SP.getBoolean("AutomatickyRUNMP3", false));

        RadioButton RB_1=(RadioButton) findViewById(R.id.radioButtonOdesila);
        RadioButton RB_2=(RadioButton) findViewById(R.id.radioPrijima);
        RadioButton RB_3=(RadioButton) findViewById(R.id.radioButtonVypnuto);

        // IPStav defaults to 0 when it was never saved. Any value outside 0..2 falls back to off,
        // in both the buttons and StavOdesilani, so the next save stores it as 0.
        int UlozenyStav=SP.getInt("IPStav", 0);
        // StavOdesilani is set here explicitly because the change listener is attached later.
        // These setChecked calls do not reach it.
        if (UlozenyStav==0) { RB_1.setChecked(false); RB_2.setChecked(false); RB_3.setChecked(true);  StavOdesilani=0;} //Vypnuto
        else if (UlozenyStav==1) { RB_1.setChecked(true); RB_2.setChecked(false); RB_3.setChecked(false); StavOdesilani=1;} //Odesilá
        else if (UlozenyStav==2) { RB_1.setChecked(false); RB_2.setChecked(true); RB_3.setChecked(false); StavOdesilani=2;} //Přijímá
        else {RB_1.setChecked(false); RB_2.setChecked(false); RB_3.setChecked(true);  StavOdesilani=0; } //Vypnuto

        Button cmdUlozitButton = (Button)findViewById(R.id.ButtonUlozit);
        cmdUlozitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View u) {
                // Saves first, then shows the confirmation toast.
                ServerSettings.this.UlozitNastaveni();
                Toast.makeText(
                        ServerSettings.this,
                        getResources().getString(R.string.NastaveniUlozeno),
                        Toast.LENGTH_LONG).show();
            };
        });

        // Přepínač režimů
        RadioGroup Prepinac=(RadioGroup) findViewById(R.id.PrepinacStavu);
        // Changes StavOdesilani only in memory. The mode is stored only when UlozitNastaveni runs.
        Prepinac.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id that matches none of the cases leaves StavOdesilani unchanged; this
                // includes -1, which RadioGroup passes when the selection is cleared.
                switch (checkedId)
                {
                    case R.id.radioButtonOdesila:
                        // Nastaví režim podle vybraného tlačítka v RadioGroup
                        StavOdesilani=1; //RadioBtn1 Odesílá
                        break;
                    case R.id.radioPrijima:
                        StavOdesilani=2; //RadioBtn2 Přijímá
                        break;
                    case R.id.radioButtonVypnuto:
                        StavOdesilani=0; //RadioBtn3 Vypnuto
                        break;
                }
            }
        });


    }
}
