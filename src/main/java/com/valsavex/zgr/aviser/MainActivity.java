/*
 * Shows a splash title, then after three seconds a scrollable list of newspaper names taken from
 * web. Tapping a row, or the next and previous buttons, calls yukle, which builds a thumbnail URL
 * from the matching gazeteWebAdres slug and, if a network is up, runs LoadImage to fetch and
 * decode it off the main thread. LoadImage's onPostExecute switches from the list layer to the
 * viewer layer, puts the bitmap into img and recycles the bitmap shown before. The fields
 * acikGazete, acildi and hata carry state between yukle, the viewer buttons and the back key. An
 * interstitial ad is requested at startup and again each time it closes, and save writes the shown
 * image to the public Pictures folder.
 */
package com.valsavex.zgr.aviser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends Activity {

    /**
     * Base text size in pixels, scaled from screen width in onCreate before boyutlandir reads it;
     * a 768-pixel-wide screen gives exactly 38.
     */
    float sabit;
    ListView list;
    ListView liste;
    public ProgressDialog pDialog;
    public ScaleImageView img;
    InterstitialAd gecisReklam;
    /**
     * Subfolder appended to the public Pictures directory by saveImageToExternalStorage; the
     * slashes on both sides let it be concatenated directly.
     */
    public static final String APP_PATH_SD_CARD = "/Newspapers/";
    /**
     * Last bitmap handed to img, kept so the next successful load can recycle it after img has
     * switched to the new one.
     */
    public Bitmap bitmap = null;
    /**
     * Counts successful loads in onPostExecute and wraps back to 0 on reaching 3, so it stays in
     * 0..2.
     */
    public int gazeteSayac = 0;
    /**
     * Index of the newspaper last passed to yukle; gazeteKapat uses it to repeat that newspaper
     * after a failure.
     */
    public int gazete_number = 0;
    /**
     * Same index as gazete_number, read by sonrakiGazete and oncekiGazete to step through the
     * list.
     */
    public int acikGazete=0;
    /**
     * 1 from the moment yukle runs until the viewer is closed; the back key uses it to choose
     * between closing the viewer and finishing.
     */
    public int acildi=0;
    RelativeLayout gazeteEkran;
    String tarihGoster;
    /**
     * URL slugs; entry i must belong to the name web[i], and this array needs at least web.length
     * entries because yukle indexes it with any row index.
     */
    String[] gazeteWebAdres = {"adresseavisen","aftenposten_morgen","agder","agderposten","altaposten","andoyposten","arendalstidende","askeravisen","askoyvaringen","avisahemnes","avisalofoten","sortrondelag","avvir","bergenstidende","bladetvesteralen","bronnoysundsavis","askerbudstikka","byavisa","bygdanytt","bygdebladet","barumsavisen","boblad","bomlonytt","dagbladet","dagen","dagensnaringsliv","dagogtid","dagsavisen","mossdagblad","dalanetidende","demokraten","driva","dolen","eidsvollub","etstykkenorge","fanaposten","finansavisen","fjellljom","fjordabladet","fjordenestidende","fjordingen","tromsfolkeblad","folldalsmarked","fosnafolket","framtia","framtidnord","fremtiden","friheten","frostingen","fedrelandsvennen","gaula","gjesdalbuen","grannar","grimstadadressetidende","gudbrandsdolen","hallingdolen","hamararbeiderblad","hamardagblad","hammerfestingen","harstadtidende","haugesundnytt","helgelandsblad","hitrafroya","hordaland","inderoyningen","framtia_if","innherred","bladettromso","nordvestnytt_gratis","jarbladet","kanalen","karmoynytt","klassekampen","kommunalrapport","korsetsseier","kristiansandavis","kystogfjord","lemondediplomatique","lillesandsposten","lindesnes","trysilengerdal","lokalavisengrenland","lyngdalsavis","malvikbladet","marsteinen","meloyavisa","morgenbladet","mysenposten","more","morenytt","namdalsavisa","nationen","norddalen","nordsalten","nordvestnytt","bygdebladet_norild","nyetroms","opdalingen","opp","osogfusaposten","plot","raumnes","regionavisa","rogalandsavis","romsdalsbudstikke","ruijankaiku","ryfylke","sagat","sandnesposten","selbyggen","snasningen","sognavis","solabladet","sortlandsavisa","stangeavisa","aftenbladet","steinkjeravisa","stjordalensblad","stjordalsnytt","strandbuen","strilen","sulaposten","suldalsposten","sunnhordland","sunnmoringen","sunnmorsposten","sydvesten","songdalenbudstikke","sorvaranger","sovesten","pattayatidende","travoggaloppnytt_varnummer","tronderavisa","tronderbladet","tysnes","tysvarbygdeblad","ukeavisenledelse","vaksdalposten","valdres","varden","venneslatidende","verran","vesteraalensavis","vestlandsnytt","vestnytt","vesttelemarkblad","verdensgang","vikebladet","vaganavisa","vartland","yderst","ytringen","oksnesavisa","osthavet","amliavisa","andalsnesavis","aasanetidende"};
    String[] web = {"ADRESSEAVISEN","AFTENPOSTEN","AGDER","AGDERPOSTEN","ALTAPOSTEN","ANDOYPOSTEN","ARENDALS TIDENDE","ASKERAVISEN","ASKOYVARINGEN","AVISA HEMNES","AVISA LOFOTEN","AVISA SØR-TRØNDELAG","AVVIR","BERGENS TIDENDE","BLADET VESTERALEN","BRONNOYSUNDS AVIS","BUDSTIKKA","BYAVISA TRONDHEIM","BYGDANYTT","BYGDEBLADET","BARUMSAVISEN","BO BLAD","BOMLO NYTT","DAGBLADET","DAGEN","DAGENS NARINGSLIV","DAG OG TID","DAGSAVISEN","DAGSAVISEN ØSTFOLD","DALANE TIDENDE","DEMOKRATEN","DRIVA","DOLEN","EIDSVOLL ULLENSAKER BLAD","ET STYKKE NORGE","FANAPOSTEN","FINANSAVISEN","FJELL LJOM","FJORDABLADET","FJORDENES TIDENDE","FJORDINGEN","TROMSFOLKEBLAD","FOLLDALS MARKED","FOSNA FOLKET","FRAMTIA","FRAMT I DNORD","FREMTIDEN","FRIHETEN","FROSTINGEN","FEDRELANDSVENNEN","GAULA","GJESDALBUEN","GRANNAR","GRIMSTAD ADRESSETIDENDE","GUDBRANDSDØLEN DAGNINGEN","HALLINGDOLEN","HAMARAR BEIDERBLAD","HAMAR DAGBLAD","HAMMERFESTINGEN","HARSTAD TIDENDE","HAUGESUNDNYTT","HELGELANDS BLAD","HITRA FROYA","HORDALAND","INDEROYNINGEN","FRAMTIA IF","INNHERRED","iTROMSO","JUBILEUMSAVIS","JARBLADET","KANALEN","KARMOYNYTT","KLASSEKAMPEN","KOMMUNAL RAPPORT","KORSETS SEIER","KRISTIANSAND AVIS","KYST OG FJORD","LE MONDE DIPLOMATIQUE","LILLESANDS POSTEN","LINDESNES","LOKALAVISA TRYSIL-ENGERDAL","LOKALAVISEN GRENLAND","LYNGDALS AVIS","MALVIKBLADET","MARSTEINEN","MELOYAVISA","MORGENBLADET","MYSEN POSTEN","MORE","MORE NYTT","NAMDALSAVISA","NATIONEN","NORDDALEN","NORDSALTEN","NORDVESTNYTT","NORILDAVISA","NYE TROMS","OPDALINGEN","OPP","OS OG FUSAPOSTEN","PLOT","RAUMNES","REGIONAVISA","ROGALANDS AVIS","ROMSDALS BUDSTIKKE","RUIJAN KAIKU","RYFYLKE","SAGAT","SANDNESPOSTEN","SELBYGGEN","SNASNINGEN","SOGN AVIS","SOLABLADET","SORTLANDS AVISA","STANGEAVISA","STAVANGER AFTENBLAD","STEINKJER AVISA","STJORDALENS BLAD","STJORDALS NYTT","STRANDBUEN","STRILEN","SULAPOSTEN","SULDALSPOSTEN","SUNNHORDLAND","SUNNMORINGEN","SUNNMORSPOSTEN","SYDVESTEN","SØGNE OG SONGDALEN BUDSTIKKE","SOR VARANGER AVIS","SOVESTEN","THAILANDS TIDENDE","TRAV OG GALOPP NYTT VARNUMMER","TRONDER AVISA","TRONDERBLADET","TYSNES","TYSVAR BYGDEBLAD","UKEAVISEN LEDELSE","VAKSDALPOSTEN","VALDRES","VARDEN","VENNESLA TIDENDE","VERRAN NAMDALSEID","VESTERAALENS AVIS","VESTLANDSNYTT","VEST NYTT","VEST TELEMARK BLAD","VERDENS GANG","VIKEBLADET","VAGANAVISA","VART LAND","YDERST","YTRINGEN","OKSNESAVISA","OSTHAVET","AMLIAVISA","ANDALSNES AVIS","AASANE TIDENDE"};
    /**
     * Field initializers run in textual order, so web must stay declared above this line or the
     * count would be read from a null array.
     */
    public int gazete_sayi=web.length;
    Integer imageId = R.drawable.norway;
    /**
     * hata is set to 1 by a failed onPostExecute and cleared by gazeteKapat; geriSayac is a
     * running day offset that only decreases, one step per retry.
     */
    int hata=0,hataVerdi=0, geriSayac=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        WindowManager w = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display d = w.getDefaultDisplay();
        float ekranBoyutu = d.getWidth();
        // With a 1080-pixel-wide display this gives 38 × 1080 / 768 = 53.4.
        sabit = 38 * ekranBoyutu / 768;
        Date zaman = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(zaman);
        int yil = cal.get(Calendar.YEAR);
        int ay = cal.get(Calendar.MONTH) + 1;
        int gun = cal.get(Calendar.DAY_OF_MONTH);
        String gunS, ayS, yilS;
        gunS = Integer.toString(gun);
        ayS = Integer.toString(ay);
        yilS = Integer.toString(yil);

        // Pads single digits, so day 7 becomes "07"; the shown string reads month.day.year.
        if (gunS.length() < 2) {
            gunS = "0" + gunS;
        }
        if (ayS.length() < 2) {
            ayS = "0" + ayS;
        }
        String bTarih = ayS + "." + gunS + "." + yilS;
        TextView tarihGoster = (TextView) findViewById(R.id.tarihYazi);

        tarihGoster.setText(bTarih);

        Handler handler = new Handler();
        // Splash delay: after 3000 ms the list layer appears and the title layer is hidden, both
        // on the main thread.
        handler.postDelayed(new Runnable() {
            public void run() {

                RelativeLayout listeKatman = (RelativeLayout) findViewById(R.id.listeKatman);
                listeKatman.setVisibility(View.VISIBLE);
                RelativeLayout baslik = (RelativeLayout) findViewById(R.id.baslik);
                baslik.setVisibility(View.INVISIBLE);
            }
        }, 3000);

        LayoutInflater inflater = LayoutInflater.from(this);
        // One inflated list_single row per newspaper, each added to the basliklar container in
        // array order.
        final RelativeLayout[] layout = new RelativeLayout[gazete_sayi];
        LinearLayout linear = (LinearLayout) findViewById(R.id.basliklar);
        for (int i=0; i < gazete_sayi; i++)
        {
            layout[i] = (RelativeLayout) inflater.inflate(R.layout.list_single, null, false);
            TextView gazeteAd = (TextView) layout[i].findViewById(R.id.txt);
            ImageView view = (ImageView) layout[i].findViewById(R.id.resim);
            gazeteAd.setText(web[i]);
            Resources res = getResources();

            res.getIdentifier(gazeteWebAdres[i], "drawable", getPackageName());
            // A final copy of i is needed for the anonymous listener to capture; each row's
            // listener thus keeps its own index.
            final int sayi = i;
            RelativeLayout icTablo = (RelativeLayout) layout[i].findViewById(R.id.gazeteler);
            icTablo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yukle(sayi,0);
                }
            });

            linear.addView(layout[i]);
        }

        // Needs setContentView done, for the view lookups, and sabit already set, since it sizes
        // the date text from it.
        boyutlandir();


        gecisReklam = new InterstitialAd(this);
        gecisReklam.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        gecisReklam.loadAd(adRequest);
        gecisReklam.setAdListener(new AdListener() {
            public void onAdLoaded() {

            }

            public void onAdFailedToLoad(int errorCode) {

            }

            // A fresh request after each close keeps an ad loading for the next display.
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                gecisReklam.loadAd(adRequest);
            }
        });

    }




    /**
     * Steps to the next newspaper, wrapping from the last index back to 0.
     */
    public void sonrakiGazete(View view){

        if(acikGazete<gazete_sayi-1){
            yukle(acikGazete + 1,0);
        }else{
            yukle(0,0);
        }
    }

    /**
     * Steps to the previous newspaper, wrapping from index 0 to gazete_sayi - 1.
     */
    public void oncekiGazete(View view){

        if(acikGazete>0){
            yukle(acikGazete - 1,0);
        }else{
            yukle(gazete_sayi-1,0);
        }

    }

    /**
     * Ignores its argument, which is why onPostExecute can call it with a throwaway View.
     */
    public void gazeteAc(View view) {
        RelativeLayout menu = (RelativeLayout) findViewById(R.id.listeKatman);
        menu.setVisibility(View.INVISIBLE);
        gazeteEkran = (RelativeLayout) findViewById(R.id.ana_resim);
        gazeteEkran.setVisibility(View.VISIBLE);
    }

    /**
     * Returns to the list and clears the viewer with a transparent resource; the old bitmap stays
     * in the bitmap field until the next load recycles it.
     */
    public void gazeteKapat(View view) {
        RelativeLayout menu = (RelativeLayout) findViewById(R.id.listeKatman);
        menu.setVisibility(View.VISIBLE);

        gazeteEkran = (RelativeLayout) findViewById(R.id.ana_resim);
        final ImageView resim = (ImageView) findViewById(R.id.img);

        menu.setVisibility(View.VISIBLE);
        gazeteEkran.setVisibility(View.INVISIBLE);
        resim.setImageResource(android.R.color.transparent);
        acildi = 0;

        // After a failed load, closing retries the same newspaper with tarih 1, which moves the
        // calendar one more day back.
        if (hata == 1) {
            hata = 0;
            yukle(gazete_number,1);
        }

    }

    /**
     * Records the index in acikGazete and gazete_number, marks the viewer as open and starts the
     * download; the tarih flag only affects the calendar steps below.
     */
    public void yukle(Integer gazete_no,int tarih) {

        acikGazete =  gazete_no;
        gazete_number=gazete_no;
        acildi =1;

        Calendar cal = Calendar.getInstance();

        Date zaman = new Date();
        cal.setTime(zaman);
        // With tarih 1 the offset grows by one day per call: the first retry uses -1 and the
        // second -2, because geriSayac is never reset.
        if(tarih==1){
            geriSayac--;
            cal.add(Calendar.DATE, geriSayac);
        }
        int yil = cal.get(Calendar.YEAR);
        int ay = cal.get(Calendar.MONTH) + 1;
        int gun = cal.get(Calendar.DAY_OF_MONTH);
        String gunS, ayS, yilS,yil2;
        gunS = Integer.toString(gun);
        ayS = Integer.toString(ay);
        yilS = Integer.toString(yil);
        yil2=yilS.substring(2,4);
        if (gunS.length() < 2) {
            gunS = "0" + gunS;
        }
        if (ayS.length() < 2) {
            ayS = "0" + ayS;
        }

        String gazete_ad = gazeteWebAdres[gazete_no];
        // The slug appears twice in the URL: once as the directory and once as the file name
        // prefix before -xlarge.jpg.
        String adres= 	"http://www.buyandread.com/static/thumbnail/"+gazete_ad+"/"+gazete_ad+"-xlarge.jpg" ;



        // Without a network only a toast appears, and the viewer is not opened because LoadImage
        // never runs.
        if(isNetworkAvailable()){

            new LoadImage().execute(adres);
        }else{
            Toast.makeText(MainActivity.this, "Please, check your internet connection.", Toast.LENGTH_SHORT).show();

       }
        tarihGoster="Sorry. Today's newspaper is not ready.\nLast available newspaper loaded.";

    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Downloads and decodes one image URL in the background, then on the main thread shows it or
     * reports why not.
     */
    private class LoadImage extends AsyncTask<String, String, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A new dialog is created on each load; every branch of onPostExecute, including the
            // catch, dismisses it.
            pDialog = new ProgressDialog(MainActivity.this);
            pDialog.setMessage("Vennligst vent...");

            if (pDialog.isShowing()) {
                pDialog.cancel();
            }

            pDialog.show();

        }

        /**
         * This runs off the main thread. The shown bitmap is left alone; onPostExecute recycles it
         * once img shows the new one. Any exception, such as a network or decode failure, returns
         * null.
         */
        protected Bitmap doInBackground(String... args) {
            Bitmap yeni;
            try {
                // The cast relies on URL content being a stream; any other type throws and lands
                // in the catch, which returns null.
                InputStream akis = (InputStream) new URL(args[0]).getContent();
                yeni = BitmapFactory.decodeStream(akis);
                akis.close();


            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return yeni;
        }

        protected void onPostExecute(Bitmap image) {
            try {
                // The viewer layer is shown before the size check, so the toast branch also leaves
                // the viewer open.
                gazeteAc(new View(MainActivity.this));
                int boyut = image.getHeight();
                // Images 600 pixels tall or less count as not found; a 480-pixel-tall thumbnail,
                // for example, leads to the toast.
                if (image != null && boyut>600) {

                    img = (ScaleImageView) findViewById(R.id.img);
                    img.zoomTo(0f, 0, 0);
                    img.setImageBitmap(image);
                    // Recycling happens only after img holds the new bitmap, so the view never
                    // draws a recycled one.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    bitmap = image;
                    img.setClickable(false);
                    pDialog.dismiss();

                    gazeteSayac++;
                    if (gazeteSayac == 3) {
                        gazeteSayac = 0;

                    }
                } else {
                    pDialog.dismiss();
                    Toast.makeText(MainActivity.this, "Avisen ble ikke funnet eller det er et problem på tilkoblingen.", Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                e.printStackTrace();
                pDialog.dismiss();
                hata = 1;
                hataVerdi = 1;
            }
        }

    }

    public boolean saveImageToExternalStorage(Bitmap image) {
        // Resolves to the public Pictures folder plus /Newspapers/; mkdirs below creates any
        // missing parent folders.
        String fullPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + APP_PATH_SD_CARD;
        try {

            File dir = new File(fullPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Naming by current milliseconds gives each save a new file instead of overwriting an
            // earlier one.
            File file = new File(fullPath, System.currentTimeMillis() + ".jpg");
            file.createNewFile();
            OutputStream fOut = new FileOutputStream(file);

            try {
                // Quality 100 is the highest JPEG setting; closing in finally releases the stream
                // even if compress or flush throws.
                image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }

            // insertImage registers the written file with the MediaStore under the file's name as
            // title and description.
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());



            // Asks the media scanner to index the new file so gallery apps can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;

        } catch (Exception e) {
            // Any failure, including a missing storage folder, is logged and reported as false, so
            // save shows no toast.
            Log.e("saveToExternalStorage()", e.getMessage());
            return false;
        }
    }



    public void save(View view) {


                // This takes the bitmap currently shown in img. Without one, as after a failed
                // load, nothing is saved.
                ScaleImageView img = (ScaleImageView) findViewById(R.id.img);
                if (!(img.getDrawable() instanceof BitmapDrawable)) {
                    return;
                }
                BitmapDrawable drawable = (BitmapDrawable) img.getDrawable();
                Bitmap bitmap = drawable.getBitmap();


                // A toast confirms success; a false result gives the user no message.
                if (saveImageToExternalStorage(bitmap)) {
                    Toast.makeText(MainActivity.this, "Aviser ble registrert.", Toast.LENGTH_SHORT).show();
                }
    }

    public void boyutlandir(){
        WindowManager w = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display d = w.getDefaultDisplay();
        float genislik = d.getWidth();
        ImageView ileri = (ImageView) findViewById(R.id.ileri);
        ImageView geri = (ImageView) findViewById(R.id.geri);
        ImageView kaydet = (ImageView) findViewById(R.id.kaydet);
        ImageView kapat = (ImageView) findViewById(R.id.kapat);
        ImageView view = (ImageView) findViewById(R.id.imageView2);
        TextView gazeteTarih = (TextView) findViewById(R.id.tarihYazi);

        // Icon edge scales with width: 1080 pixels gives round(60 × 1080 / 660) = 98 pixels for
        // all four buttons.
        int iconBoy = Math.round(60*genislik/660);

        ileri.getLayoutParams().height = iconBoy;
        ileri.getLayoutParams().width = iconBoy;

        geri.getLayoutParams().height = iconBoy;
        geri.getLayoutParams().width = iconBoy;

        kaydet.getLayoutParams().height = iconBoy;
        kaydet.getLayoutParams().width = iconBoy;

        kapat.getLayoutParams().height = iconBoy;
        kapat.getLayoutParams().width = iconBoy;

        // Date text is four fifths of sabit in raw pixels, so sabit 53.4 gives about 42.7 px.
        gazeteTarih.setTextSize(TypedValue.COMPLEX_UNIT_PX, sabit/5*4);




    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean handled = false;
        // Back is always consumed: it closes the viewer when acildi is 1, otherwise it finishes
        // the activity.
        if(keyCode==KeyEvent.KEYCODE_BACK) {

            // Unlike gazeteKapat, this path leaves the image in place and does not act on hata.
            if (acildi == 1) {

                RelativeLayout anaResim = (RelativeLayout) findViewById(R.id.ana_resim);
                anaResim.setVisibility(View.INVISIBLE);

                RelativeLayout menu = (RelativeLayout) findViewById(R.id.listeKatman);

                menu.setVisibility(View.VISIBLE);
                acildi=0;
            }else{
                finish();
            }

            handled=true;
        }
        return handled;
    }

    /**
     * Returns true only when a HEAD request gets response code 404; any exception is printed and
     * leaves false. setFollowRedirects is static, so it applies to every later HttpURLConnection
     * in the process.
     */
    public static boolean exists(String URLName){
        boolean cevap=false;
        try {
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection con =
                    (HttpURLConnection) new URL(URLName).openConnection();
            con.setRequestMethod("HEAD");
                        if (con.getResponseCode()==404)
                            cevap=true;
        }
        catch (Exception e) {
            e.printStackTrace();

        }
        return cevap;
    }


    /**
     * Shows a modal alert with the given message and one button.
     */
    public void mesajGoster(String mesaj){
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Sorry...!!!");
        // Not cancelable, so back and outside taps do nothing; only the button closes it.
        alertDialog.setCancelable(false);
        alertDialog.setMessage(mesaj);

        // The empty listener is enough, because AlertDialog dismisses itself after a button click.
        alertDialog.setButton("Okey", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertDialog.show();

    }
}
