package cz.solvivex.mirafsongbook01;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Activity that keeps the MP3 player state and recolours and hides its options-menu icons from
 * preferences.
 */
public class DetailPisne extends AppCompatActivity {
	//define
	private Menu mOptionsMenu;
	SharedPreferences sharedPrefs;
	private MediaPlayer MujPlayer;
	private SeekBar seekBar;
	/**
	 * STAV_MP3 holds "play", "pause" or "stop"; BarvaIkon records which icon set SetMyIcons
	 * applied.
	 */
	String STAV_MP3,SET_MP3PLAYBACK,BarvaIkon;

	File   CestaNaNastaveni;
	File solvivex_path_mp3;
	
	File solvivex_path_mp3playback;	
	File MP3_FILE;
		
         //Prehravani MP3
	public void PlayMP3(String PathMP3) {
		 sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		 String barva_pozadi=sharedPrefs.getString("barva_pozadi", "white");
		 // The value returned here must be accepted by Color.parseColor, or the update task throws
		 // on its first tick.
		 final String barva_pozadiText=((SdileneHodnoty) this.getApplication()).GetBarva(barva_pozadi);
		 String barva_textu=sharedPrefs.getString("barva_textu", "black");
		 final String barva_textu1=((SdileneHodnoty) this.getApplication()).GetBarva(barva_textu);
		 
		 Boolean ZOBRAZIT_PLOVOUCI_PANEL=sharedPrefs.getBoolean("zobrazit_plovouci_panel", false);
		 
		 Boolean POVOL_OD_VERZE_11 =sharedPrefs.getBoolean("POVOL_OD_VERZE_11", false);
		
		 // After stop() the state is still "play", so the pause branch below is skipped and the
		 // else branch builds a fresh player.
		 if (MujPlayer!=null&& STAV_MP3.equals("play")) {
			 MujPlayer.stop(); 
		 }
		// Paused playback resumes the existing player instead of reloading the file.
		if (MujPlayer!=null&& STAV_MP3.equals("pause")){
			MujPlayer.start();  	   
		}
		else{
			 // Only the value "2" selects the playback folder; any other value uses the plain MP3
			 // folder.
			 if (SET_MP3PLAYBACK.equals("2")) {
					MP3_FILE = new File(solvivex_path_mp3playback, PathMP3);
					}
				else {
					MP3_FILE = new File(solvivex_path_mp3, PathMP3);
					}
				 SMS("My MP3 path: "+ MP3_FILE.toString());
			 // The empty-name check matters because new File(dir, "") resolves to the folder
			 // itself, which exists and would otherwise be handed to the player.
			 if (MP3_FILE.exists()&&!PathMP3.equals("")){
				 MujPlayer=new MediaPlayer();
				try {
					MujPlayer.setDataSource(MP3_FILE.toString());
					MujPlayer.prepare(); 
					MujPlayer.start();
					STAV_MP3="play";
					ZobrazTlacitkoStop();

					if(ZOBRAZIT_PLOVOUCI_PANEL) {
						// The Handler binds to the calling thread's Looper, so PlayMP3 must run on
						// a thread that has one, normally the UI thread.
						final Handler handler = new Handler();
						// kazdou sekundu obnovuje ukazatel pozice prehravani
						handler.post(new Runnable() {
							@Override
							public void run() {
								// This reads the field on every tick, so after a later PlayMP3 it
								// reports the newest player, not the one it was started with.
								int currentPosition = MujPlayer.getCurrentPosition();
								int totalt = MujPlayer.getDuration();
								// Minutes and leftover seconds, so 125000 ms gives 2 and 125 - 120
								// = 5, shown as "02:05 ". Over 99 minutes the first field simply
								// widens.
								String cas_aktualni = String.format("%02d:%02d ", TimeUnit.MILLISECONDS.toMinutes(currentPosition), TimeUnit.MILLISECONDS.toSeconds(currentPosition) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentPosition)));
								String cas_cely = String.format("%02d:%02d ", TimeUnit.MILLISECONDS.toMinutes(totalt), TimeUnit.MILLISECONDS.toSeconds(totalt) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalt)));
								final TextView textPositionAudio = (TextView) findViewById(R.id.PositionAudioText);
								textPositionAudio.setTextColor(Color.parseColor(barva_textu1));
								textPositionAudio.setBackgroundColor(Color.parseColor(barva_pozadiText));
								seekBar = (SeekBar) findViewById(R.id.SeekBarPlayer);
								seekBar.getProgressDrawable().setColorFilter(Color.parseColor(barva_textu1), PorterDuff.Mode.SRC_IN);
								seekBar.getThumb().setColorFilter(Color.parseColor(barva_textu1), PorterDuff.Mode.SRC_IN);
								// When paused or finished only the text is cleared; the seek bar
								// keeps its last position and visibility.
								if (MujPlayer != null && MujPlayer.isPlaying()){
									// The seek bar and the time text are only updated when this
									// preference is on; otherwise the bar is never made visible
									// here.
									if(POVOL_OD_VERZE_11) {
										seekBar.setVisibility(View.VISIBLE);
										seekBar.setMax(totalt);
										seekBar.setProgress(currentPosition);
										textPositionAudio.setText(cas_aktualni + "/" + cas_cely);
									}
								}
								else{
									textPositionAudio.setText("");
								}
								// The task reposts itself every 1000 ms whether or not anything is
								// playing.
								handler.postDelayed(this, 1000);
							}
						});
					}
					// Completion sets the state to "stop", so the next PlayMP3 creates a new
					// player rather than resuming.
					MujPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
			            @Override
			            public void onCompletion(MediaPlayer mp) {
							STAV_MP3="stop";
							ZobrazTlacitkoPlay();
			            }          
					});
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "Error in playing file.", Toast.LENGTH_LONG).show();
					Logovani.UlozLogDoSouboru(this,"Error in playing file: "+ e.getMessage(),CestaNaNastaveni);
				}
			    
			 }else{
				 Toast.makeText(this,getResources().getString(R.string.chyba_mp3_exist) + ": "+ MP3_FILE.toString(), Toast.LENGTH_SHORT).show();
			 }
		} 

	}

	/**
	 * Only a playing player is paused; any exception is swallowed and the state is left as it was.
	 */
	public void PauseMP3() {
		try {
			
			if (MujPlayer!=null &&MujPlayer.isPlaying()) {
				MujPlayer.pause();
				STAV_MP3="pause";	    		    
	
			}
		} catch (Exception e) {
		}
	}
	//Konec prehravani audia.
	public void StopMP3() {
		try {
			// Stops only from "play" or "pause"; the play icon is restored below even when nothing
			// was stopped.
			if(MujPlayer!=null && (STAV_MP3.equals("play")||STAV_MP3.equals("pause"))) {
				MujPlayer.stop();
	   		    STAV_MP3="stop";
				}

		} catch (Exception e) {
		}
 
	   ZobrazTlacitkoPlay();
	}
	public void ScrolllUP() {
	        WebView scrollTxt = (WebView)findViewById(R.id.webView1);
	        // Scrolls the song text back to its top-left corner.
	        scrollTxt.scrollTo(0,0);
	}
//ukazovani ikon dle nastaveni
	public void SetMyIcons()
	{
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		Boolean ZOBRAZIT_TXT_DVA_SLOUPCE=sharedPrefs.getBoolean("dva_sloupce", false);
		//ukazovaci listy
		Boolean POVOL_STRANKOVANI=sharedPrefs.getBoolean("navigacni_panel_povol_zmenu", false);
		Boolean ZOBRAZIT_LISTU_HODINY=sharedPrefs.getBoolean("povolit_listu_hodiny", true);
		
		//nastavovani barvy ikon
		String barva_pozadi=sharedPrefs.getString("barva_pozadi", "white");
		final String barva_pozadi1=((SdileneHodnoty) this.getApplication()).GetBarva(barva_pozadi);
		String barva_horni=sharedPrefs.getString("barva_horni", "white");
		final String barva_horni1=((SdileneHodnoty) this.getApplication()).GetBarva(barva_horni);
		String BARVA_Ikon_Menu=sharedPrefs.getString("barva_Ikon_Menu","0");
		//0-cerna,1-bila
		if(BARVA_Ikon_Menu.equals("0")){
			mOptionsMenu.findItem(R.id.predchozi_pisen).setIcon(R.drawable.ic_action_back2);
			mOptionsMenu.findItem(R.id.dalsi_pisen).setIcon(R.drawable.ic_action_forward);
			mOptionsMenu.findItem(R.id.transpozice_original_detail).setIcon(R.drawable.ic_action_import_export);
			mOptionsMenu.findItem(R.id.transpozice_vlastni).setIcon(R.drawable.ic_action_add_to_queue);
			mOptionsMenu.findItem(R.id.ukaz_menu).setIcon(R.drawable.ic_action_settings);
			mOptionsMenu.findItem(R.id.scroll_icon).setIcon(R.drawable.ic_action_back);
			mOptionsMenu.findItem(R.id.dva_sloupceHead).setIcon(R.drawable.ic_action_copy);
			mOptionsMenu.findItem(R.id.StartMP3Head).setIcon(R.drawable.ic_action_play);
			mOptionsMenu.findItem(R.id.StopMP3Head).setIcon(R.drawable.ic_action_stop);
			mOptionsMenu.findItem(R.id.PauseMP3Head).setIcon(R.drawable.ic_action_pause);
			mOptionsMenu.findItem(R.id.vypnout_capoHead).setIcon(R.drawable.ic_action_cancel);
			mOptionsMenu.findItem(R.id.StartMP3PlusScrollHead).setIcon(R.drawable.ic_action_forward2);			
			mOptionsMenu.findItem(R.id.transpozice_minusHead).setIcon(R.drawable.ic_action_previous_item);
			mOptionsMenu.findItem(R.id.transpozice_plusHead).setIcon(R.drawable.ic_action_next_item);
			mOptionsMenu.findItem(R.id.transpozice_originalHead).setIcon(R.drawable.ic_action_merge);
			mOptionsMenu.findItem(R.id.OpenExtFileHead).setIcon(R.drawable.ic_action_picture);

			BarvaIkon="0";
				
		}
		// A value "1" with a white top bar falls through to the next block, which keeps the dark
		// icons and warns the user.
		if((BARVA_Ikon_Menu.equals("1"))&&(!barva_horni1.equals("white"))){
			mOptionsMenu.findItem(R.id.predchozi_pisen).setIcon(R.drawable.ic_action_back2_white);
			mOptionsMenu.findItem(R.id.dalsi_pisen).setIcon(R.drawable.ic_action_forward_white);
			mOptionsMenu.findItem(R.id.transpozice_original_detail).setIcon(R.drawable.ic_action_import_export_white);
			mOptionsMenu.findItem(R.id.transpozice_vlastni).setIcon(R.drawable.ic_action_add_to_queue_white);
			mOptionsMenu.findItem(R.id.ukaz_menu).setIcon(R.drawable.ic_action_settings_white);
			mOptionsMenu.findItem(R.id.scroll_icon).setIcon(R.drawable.ic_action_back_white);
			mOptionsMenu.findItem(R.id.dva_sloupceHead).setIcon(R.drawable.ic_action_copy_white);
			mOptionsMenu.findItem(R.id.StartMP3Head).setIcon(R.drawable.ic_action_play_white);
			mOptionsMenu.findItem(R.id.StopMP3Head).setIcon(R.drawable.ic_action_stop_white);
			mOptionsMenu.findItem(R.id.PauseMP3Head).setIcon(R.drawable.ic_action_pause_white);
			mOptionsMenu.findItem(R.id.vypnout_capoHead).setIcon(R.drawable.ic_action_cancel_white);
			mOptionsMenu.findItem(R.id.StartMP3PlusScrollHead).setIcon(R.drawable.ic_action_forward2_white);
			mOptionsMenu.findItem(R.id.transpozice_minusHead).setIcon(R.drawable.ic_action_previous_item_white);
			mOptionsMenu.findItem(R.id.transpozice_plusHead).setIcon(R.drawable.ic_action_next_item_white);
			mOptionsMenu.findItem(R.id.transpozice_originalHead).setIcon(R.drawable.ic_action_merge_white);
			mOptionsMenu.findItem(R.id.OpenExtFileHead).setIcon(R.drawable.ic_action_picture_white);
			BarvaIkon="1";
		}
		// BarvaIkon "2" marks the light-icon choice refused because the top bar is white. A value
		// other than "0" or "1" changes no icons and leaves BarvaIkon as it was.
		if((BARVA_Ikon_Menu.equals("1"))&&(barva_horni1.equals("white"))){
			mOptionsMenu.findItem(R.id.predchozi_pisen).setIcon(R.drawable.ic_action_back2);
			mOptionsMenu.findItem(R.id.dalsi_pisen).setIcon(R.drawable.ic_action_forward);
			mOptionsMenu.findItem(R.id.transpozice_original_detail).setIcon(R.drawable.ic_action_import_export);
			mOptionsMenu.findItem(R.id.transpozice_vlastni).setIcon(R.drawable.ic_action_add_to_queue);
			mOptionsMenu.findItem(R.id.ukaz_menu).setIcon(R.drawable.ic_action_settings);
			mOptionsMenu.findItem(R.id.scroll_icon).setIcon(R.drawable.ic_action_back);
			mOptionsMenu.findItem(R.id.dva_sloupceHead).setIcon(R.drawable.ic_action_copy);
			mOptionsMenu.findItem(R.id.StartMP3Head).setIcon(R.drawable.ic_action_play);
			mOptionsMenu.findItem(R.id.StopMP3Head).setIcon(R.drawable.ic_action_stop);
			mOptionsMenu.findItem(R.id.PauseMP3Head).setIcon(R.drawable.ic_action_pause);
			mOptionsMenu.findItem(R.id.vypnout_capoHead).setIcon(R.drawable.ic_action_cancel);
			mOptionsMenu.findItem(R.id.StartMP3PlusScrollHead).setIcon(R.drawable.ic_action_forward2);
			mOptionsMenu.findItem(R.id.transpozice_minusHead).setIcon(R.drawable.ic_action_previous_item);
			mOptionsMenu.findItem(R.id.transpozice_plusHead).setIcon(R.drawable.ic_action_next_item);
			mOptionsMenu.findItem(R.id.transpozice_originalHead).setIcon(R.drawable.ic_action_merge);
			mOptionsMenu.findItem(R.id.OpenExtFileHead).setIcon(R.drawable.ic_action_picture);
			BarvaIkon="2";
			Toast.makeText(this,getResources().getString(R.string.chyba_pozadi_barva), Toast.LENGTH_LONG).show();
		}
		//nastavci stavovic listy
		Window window;
		// setStatusBarColor and setNavigationBarColor exist only from API 21, so older devices
		// keep the default bars.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			
			int colorPrimaryDark = Color.parseColor(barva_pozadi1);
			int colorPrimary = Color.parseColor(barva_horni1);
			// A light grey is used for the status bar so it stays distinguishable when the top bar
			// colour is white.
			int white = Color.parseColor("#E0E0E0");
			window = this.getWindow();
			
			if (POVOL_STRANKOVANI){
				// The navigation bar colour only takes effect while the window draws the system
				// bar backgrounds.
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				if(barva_pozadi1.equals("white")){
					window.setNavigationBarColor(colorPrimaryDark);
				}
				else{
					window.setNavigationBarColor(colorPrimaryDark);
				}
			}
			else{
				window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			}
		
			if (ZOBRAZIT_LISTU_HODINY){
				if(barva_horni1.equals("white")){
					window.setStatusBarColor(white);
				}
				else{
					window.setStatusBarColor(colorPrimary);
				}
				window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);	
			}
			else{
				// Hiding the clock bar is done by making the window fullscreen; the other branch
				// clears that flag again.
				window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			
		}

		// This sets the separate dva_sloupce item from the two-column state, independent of the
		// colour choice above.
		if (ZOBRAZIT_TXT_DVA_SLOUPCE){
			mOptionsMenu.findItem(R.id.dva_sloupce).setIcon(R.drawable.ic_action_view_as_list);
		}
		else{
			mOptionsMenu.findItem(R.id.dva_sloupce).setIcon(R.drawable.ic_action_copy);
		}
		//viditelnost ikon: *******************************************************
		//nastaveni viditelnosti ikonek dle nastaveni aplikace/MB
		Boolean ZOBRAZIT_TLACITKA_PREDCHOZI=sharedPrefs.getBoolean("zobrazit_tlacitka_predchozi", true); 
		Boolean ZOBRAZIT_TLACITKA_DALSI=sharedPrefs.getBoolean("zobrazit_tlacitka_dalsi", true); 
		Boolean ZOBRAZIT_TLACITKA_TRANSPOZICE_DOLU=sharedPrefs.getBoolean("zobrazit_tlacitka_transpozice_dolu", false); 
		Boolean ZOBRAZIT_TLACITKA_TRANSPOZICE_NA_ORIGINAL=sharedPrefs.getBoolean("zobrazit_tlacitka_transpozice_na_original", false); 		
		Boolean ZOBRAZIT_TLACITKA_TRANSPOZICE_NAHORU=sharedPrefs.getBoolean("zobrazit_tlacitka_transpozice_nahoru", false); 		
		Boolean ZOBRAZIT_TLACITKA_SCROLL=sharedPrefs.getBoolean("zobrazit_tlacitka_scroll", true); 		
		Boolean ZOBRAZIT_TLACITKA_STARTMP3=sharedPrefs.getBoolean("zobrazit_tlacitka_startmp3", false); 		
		Boolean ZOBRAZIT_TLACITKA_PAUSEMP3=sharedPrefs.getBoolean("zobrazit_tlacitka_pausemp3", false); 		
		Boolean ZOBRAZIT_TLACITKA_STOPMP3=sharedPrefs.getBoolean("zobrazit_tlacitka_stopmp3", false); 		
		Boolean ZOBRAZIT_TLACITKA_DVA_SL=sharedPrefs.getBoolean("zobrazit_tlacitka_dva_sl", false); 		
		Boolean ZOBRAZIT_TLACITKA_VYPNOUT_CAPO=sharedPrefs.getBoolean("zobrazit_tlacitka_vypnout_capo", false); 		
		Boolean ZOBRAZIT_TLACITKA_STARTMP3PLUSSCROLL=sharedPrefs.getBoolean("zobrazit_tlacitka_startmp3plusscroll", false);
		Boolean ZOBRAZIT_TLACITKA_EXTERNI_SOUBOR=sharedPrefs.getBoolean("zobrazit_tlacitka_externi_soubor", false);
		
		//nastaveni viditelnosti ikonek dle nastaveni aplikace/MB
	for(int i=0;i<mOptionsMenu.size();i++ ) { 
	        mOptionsMenu.getItem(i).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			mOptionsMenu.getItem(i).setVisible(true);
	}
	        
		if (!ZOBRAZIT_TLACITKA_SCROLL){
	        mOptionsMenu.findItem(R.id.scroll_icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
	        mOptionsMenu.findItem(R.id.scroll_icon).setVisible(false);
		}
		if (!ZOBRAZIT_TLACITKA_PREDCHOZI){
		        mOptionsMenu.findItem(R.id.predchozi_pisen).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		        mOptionsMenu.findItem(R.id.predchozi_pisen).setVisible(false);
		}
		if (!ZOBRAZIT_TLACITKA_DALSI){
		        mOptionsMenu.findItem(R.id.dalsi_pisen).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		        mOptionsMenu.findItem(R.id.dalsi_pisen).setVisible(false);
		}
		if (!ZOBRAZIT_TLACITKA_STARTMP3){
		        mOptionsMenu.findItem(R.id.StartMP3Head).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		        mOptionsMenu.findItem(R.id.StartMP3Head).setVisible(false);
		}

		if (!ZOBRAZIT_TLACITKA_PAUSEMP3){
		        mOptionsMenu.findItem(R.id.PauseMP3Head).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		        mOptionsMenu.findItem(R.id.PauseMP3Head).setVisible(false);
		}
		if (!ZOBRAZIT_TLACITKA_STOPMP3){
		        mOptionsMenu.findItem(R.id.StopMP3Head).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		        mOptionsMenu.findItem(R.id.StopMP3Head).setVisible(false);
		}
		if (!ZOBRAZIT_TLACITKA_DVA_SL){
		        mOptionsMenu.findItem(R.id.dva_sloupceHead).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		        mOptionsMenu.findItem(R.id.dva_sloupceHead).setVisible(false);
		}
		if (!ZOBRAZIT_TLACITKA_VYPNOUT_CAPO){
		        mOptionsMenu.findItem(R.id.vypnout_capoHead).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		        mOptionsMenu.findItem(R.id.vypnout_capoHead).setVisible(false);
		}
		if (!ZOBRAZIT_TLACITKA_STARTMP3PLUSSCROLL){
		        mOptionsMenu.findItem(R.id.StartMP3PlusScrollHead).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		        mOptionsMenu.findItem(R.id.StartMP3PlusScrollHead).setVisible(false);
		}
		if (!ZOBRAZIT_TLACITKA_TRANSPOZICE_DOLU){
		        mOptionsMenu.findItem(R.id.transpozice_minusHead).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		        mOptionsMenu.findItem(R.id.transpozice_minusHead).setVisible(false);
		}
		if (!ZOBRAZIT_TLACITKA_TRANSPOZICE_NA_ORIGINAL){
		        mOptionsMenu.findItem(R.id.transpozice_originalHead).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		        mOptionsMenu.findItem(R.id.transpozice_originalHead).setVisible(false);
		}
		if (!ZOBRAZIT_TLACITKA_TRANSPOZICE_NAHORU){
		        mOptionsMenu.findItem(R.id.transpozice_plusHead).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		        mOptionsMenu.findItem(R.id.transpozice_plusHead).setVisible(false);
		}

		if (!ZOBRAZIT_TLACITKA_EXTERNI_SOUBOR){
			mOptionsMenu.findItem(R.id.OpenExtFileHead).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			mOptionsMenu.findItem(R.id.OpenExtFileHead).setVisible(false);
		}
	}
}
