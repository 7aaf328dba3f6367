/*
 * Shows the advertisement screen that follows a call, with a charity panel and a menu of other
 * screens. onCreate checks for a marker file in a hidden external-storage directory and, only when
 * it exists, loads the current ad image and the charity images from that directory and wires every
 * view listener. The hh flag switches between the ad view and the charity panel, and the OK button
 * either plays the ad video (hh == 1) or opens a screen chosen by hh2. showVid asks CallSoap for
 * the video URL of the ad whose id is in OutgoingReceiver.ImageFile and plays it full screen.
 * Static dialog helpers handle leaving and joining, with SaveData updates and a restart of
 * Main_Activity, and the View-taking methods open links, dialogs or screens.
 */
package crbt.electrocom.crbt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;

/**
 * Activity for the ad page; most state lives in instance fields shared by the listeners built in
 * onCreate, plus static fields that the static dialog helpers reach.
 */
public class Page_Ads extends Activity {

    /**
     * Looked up and given a controller in onCreate, then looked up again and reconfigured by
     * showVid before each playback.
     */
    VideoView mVideoView;
    /**
     * Set in onCreate once the marker file is found; the confirm button of ShowDialogExitCrbt
     * finishes whatever activity it holds.
     */
    public static Activity PageAct = null;
    /**
     * Static context set in onCreate after the marker check; SendInvitation launches its chooser
     * through it.
     */
    static Context mContext;
    /**
     * Created only when the marker file exists; the charity link handlers record clicks through
     * it.
     */
    public SaveData data;
    String color = "#acacac";
    /**
     * Panel toggle: 0 while the ad image is shown, 1 while the charity panel is open. The lmenu
     * listener flips it, adsMenu and charitys reset it to 0, and the OK button plays the video
     * when it is 1.
     */
    int hh = 0;
    /**
     * Chooses where the OK button goes when hh is 0: 0 Main_Activity, 1 Page_Contacts, 2
     * Page_Prize, 3 Garden_Page, 4 Page_3; any other value does nothing.
     */
    int hh2 = 0;

    /**
     * Set to 0 or 5 by the OK handler just before it starts another screen.
     */
    int charisin = 1;
    int topPage=0;
    private MediaController mediaControls;
    /**
     * Replaced in showVid by the URL that CallSoap returns; playback starts only when that value
     * contains "http".
     */
    public String path="http://promo-club.example/9821/";
    /**
     * Hidden directory on external storage that holds the marker file and every gif image read
     * here.
     */
    String PathDirectory = Environment.getExternalStorageDirectory() + "/.CRBT";
    /**
     * Found in showVid, made visible when playback starts and hidden again by the prepared
     * listener.
     */
    public ProgressBar progressBar = null;
    AnimationSet rotate,rotate2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_ads);
        EHandler.attach(this);
        // The marker file name is built from the package name. If the file is absent, the layout
        // still shows but no listener is wired and data is never created.
        File Idfile = new File(PathDirectory + "/CRBT." + getPackageName());
        if (Idfile.exists()) {
            mContext = this;
            data = new SaveData(getApplicationContext());
            MediaController mediaController = new MediaController(getApplicationContext());
            mediaController.setVisibility(View.VISIBLE);
            mVideoView = (VideoView) findViewById(R.id.advideo);
            mVideoView.setMediaController(mediaController);
            PageAct = this;
            // The ad image name comes from OutgoingReceiver.ImageFile, so the id "12" reads
            // "12.gif" from PathDirectory. BitmapFactory decodes the file whatever its extension
            // and returns null when it cannot, which leaves the view without a bitmap.
            File file = new File(PathDirectory + File.separator + OutgoingReceiver.ImageFile + ".gif");
            // Each image load has its own try block, so a failure on one file does not stop the
            // others from loading.
            try {
                if (file.exists()) {
                    Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                    ImageView imageView = (ImageView) findViewById(R.id.ads);
                    imageView.setImageBitmap(bmp);
                }
            } catch (Exception ex) {

            }
            try {
                File file5 = new File(PathDirectory + File.separator + "charityList.gif");
                if (file5.exists()) {
                    Bitmap bmp = BitmapFactory.decodeFile(file5.getAbsolutePath());
                    ImageView imageView = (ImageView) findViewById(R.id.charSLImg);
                    imageView.setImageBitmap(bmp);
                }
            } catch (Exception ex) {

            }
            try {
                File file1 = new File(PathDirectory + File.separator + "charity1.gif");
                if (file1.exists()) {
                    Bitmap bmp1 = BitmapFactory.decodeFile(file1.getAbsolutePath());
                    ImageView imageView1 = (ImageView) findViewById(R.id.ads2);
                    imageView1.setImageBitmap(bmp1);
                }
            } catch (Exception ex) {

            }
            try {
                File file2 = new File(PathDirectory + File.separator + "charity2.gif");
                if (file2.exists()) {
                    Bitmap bmp2 = BitmapFactory.decodeFile(file2.getAbsolutePath());
                    ImageView imageView2 = (ImageView) findViewById(R.id.ads23);
                    imageView2.setImageBitmap(bmp2);
                }
            } catch (Exception ex) {

            }
            // Every view lookup and listener sits in one try block, so an exception anywhere here
            // silently skips the rest of the wiring.
            try {
                LinearLayout lmenu = (LinearLayout) findViewById(R.id.lmenu);
                TextView point = (TextView) findViewById(R.id.point);
                ImageView adsMenu = (ImageView) findViewById(R.id.adsmenu);
                final ImageView ok = (ImageView) findViewById(R.id.btn_ok);
                final ImageView menu = (ImageView) findViewById(R.id.menu);
                final LinearLayout icon = (LinearLayout) findViewById(R.id.icons);
                final LinearLayout llcharity = (LinearLayout) findViewById(R.id.charity);
                final LinearLayout charitys = (LinearLayout) findViewById(R.id.charitys);
                final LinearLayout chari = (LinearLayout) findViewById(R.id.chari);
                final LinearLayout llcharitySL = (LinearLayout) findViewById(R.id.charitysl);
                final LinearLayout wall = (LinearLayout) findViewById(R.id.wall);
                final ImageView ads = (ImageView) findViewById(R.id.ads);
                final Button btn = (Button) findViewById(R.id.PlayVidBtn);

                rotate2 = (AnimationSet) AnimationUtils.loadAnimation(
                        this, R.anim.rotate2);
                rotate = (AnimationSet) AnimationUtils.loadAnimation(
                        this, R.anim.rotate);
                // Display height comes from G.context; a tenth of it is the slide distance, so a
                // 1920 px tall screen moves the ad by 192 px.
                DisplayMetrics dm = G.context.getResources().getDisplayMetrics();
                int d = dm.heightPixels;
                final AlphaAnimation aLIN = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.alpha);
                final AlphaAnimation aLOUT = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.alpha2);
                // A duration of 0 overrides the durations loaded from the anim resources, so the
                // fades and slides take effect at once.
                aLIN.setDuration(0);
                aLOUT.setDuration(0);
                // anim2 moves the ad from d/10 below back to its place and keeps the end state;
                // slideup moves it from its place down by d/10.
                final TranslateAnimation anim2 = new TranslateAnimation(0, 0, (d / 10), 0);
                anim2.setDuration(0);
                anim2.setFillAfter(true);
                anim2.setFillBefore(true);
                anim2.setFillEnabled(true);
                final TranslateAnimation slideup = new TranslateAnimation(0, 0, 0, (d / 10));
                slideup.setDuration(0);
                slideup.setFillAfter(true);
                point.setGravity(Gravity.CENTER);

                // The icon row and both charity panels start faded out until the menu opens them.
                icon.startAnimation(aLOUT);
                llcharity.startAnimation(aLOUT);
                llcharitySL.startAnimation(aLOUT);
                lmenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The menu button is hidden on the first tap of lmenu and no listener here
                        // shows it again.
                        menu.setVisibility(View.INVISIBLE);
                        // From the ad view (hh 0) this slides the ad away and opens the charity
                        // panels; otherwise it restores the ad view and the play button.
                        if (hh == 0) {
                            ads.startAnimation(slideup);
                            chari.setVisibility(View.VISIBLE);
                            charitys.setVisibility(View.INVISIBLE);
                            ads.setVisibility(View.INVISIBLE);
                            wall.setVisibility(View.VISIBLE);
                            llcharity.setVisibility(View.VISIBLE);
                            llcharitySL.setVisibility(View.VISIBLE);
                            llcharity.startAnimation(aLIN);
                            icon.startAnimation(aLIN);
                            llcharitySL.startAnimation(aLIN);
                            btn.setVisibility(View.INVISIBLE);
                            hh = 1;
                        } else {
                            ads.startAnimation(anim2);
                            chari.setVisibility(View.INVISIBLE);
                            charitys.setVisibility(View.VISIBLE);
                            ads.setVisibility(View.VISIBLE);
                            wall.setVisibility(View.INVISIBLE);
                            llcharity.setVisibility(View.INVISIBLE);
                            llcharitySL.setVisibility(View.INVISIBLE);
                            llcharity.startAnimation(aLOUT);
                            llcharitySL.startAnimation(aLOUT);
                            icon.startAnimation(aLOUT);
                            btn.setVisibility(View.VISIBLE);
                            hh = 0;
                        }
                    }
                });

                // Always returns to the ad view with the play button shown, whichever state hh was
                // in.
                adsMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        llcharitySL.setVisibility(View.INVISIBLE);
                        btn.setVisibility(View.VISIBLE);
                        wall.setVisibility(View.INVISIBLE);
                        ads.startAnimation(anim2);
                        chari.setVisibility(View.INVISIBLE);
                        charitys.setVisibility(View.VISIBLE);
                        ads.setVisibility(View.VISIBLE);
                        llcharity.setVisibility(View.INVISIBLE);
                        icon.startAnimation(aLOUT);
                        llcharity.startAnimation(aLOUT);
                        icon.setVisibility(View.VISIBLE);
                        hh = 0;
                    }
                });
                // Same return to the ad view as adsMenu, except that the play button stays hidden
                // and the list panel is faded out too.
                charitys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wall.setVisibility(View.INVISIBLE);
                        btn.setVisibility(View.INVISIBLE);
                        ads.startAnimation(anim2);
                        chari.setVisibility(View.INVISIBLE);
                        charitys.setVisibility(View.VISIBLE);
                        ads.setVisibility(View.VISIBLE);
                        llcharity.setVisibility(View.INVISIBLE);
                        llcharity.startAnimation(aLOUT);
                        icon.startAnimation(aLOUT);
                        icon.setVisibility(View.VISIBLE);
                        llcharitySL.setVisibility(View.INVISIBLE);
                        llcharitySL.startAnimation(aLOUT);
                        hh = 0;
                    }
                });
                // The int returned by UpdateUserPoint(0) is shown as the point count.
                SaveData data = new SaveData(getApplicationContext());
                String po = Integer.toString(data.UpdateUserPoint(0));
                point.setText(po);
                // The ad image is disabled first so it cannot be tapped while the video or the
                // next screen loads.
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageView ads = (ImageView) findViewById(R.id.ads);
                        Button btn = (Button) findViewById(R.id.PlayVidBtn);
                        ads.setEnabled(false);
                        // With the charity panel open (hh 1), OK plays the ad video instead of
                        // leaving the page.
                        if (hh == 1) {
                            showVidClc(v);
                        } else {
                            hh = 0;
                            if (hh2 == 0) {
                                Intent myIntent = new Intent(Page_Ads.this, Main_Activity.class);
                                startActivity(myIntent);
                            } else if (hh2 == 1) {
                                btn.setVisibility(View.INVISIBLE);
                                ads.setVisibility(View.INVISIBLE);
                                ads.setEnabled(false);
                                charisin = 0;
                                Intent myIntent = new Intent(Page_Ads.this, Page_Contacts.class);
                                startActivity(myIntent);
                            } else if (hh2 == 2) {
                                ads.setVisibility(View.INVISIBLE);
                                ads.setEnabled(false);
                                charisin = 5;
                                Intent myIntent = new Intent(Page_Ads.this, Page_Prize.class);
                                startActivity(myIntent);
                            } else if (hh2 == 3) {
                                btn.setVisibility(View.INVISIBLE);
                                ads.setVisibility(View.INVISIBLE);
                                ads.setEnabled(false);
                                charisin = 0;
                                // Garden_Page opens only if a marker file named after G.GEUID
                                // exists; otherwise a dialog is shown in its place.
                                String PathDirectory = Environment.getExternalStorageDirectory() + "/.CRBT";
                                File Idfile = new File(PathDirectory + "/GEU." + G.GEUID);
                                if (Idfile.exists()) {
                                    Intent myIntent = new Intent(Page_Ads.this, Garden_Page.class);
                                    startActivity(myIntent);
                                } else {
                                    Garden_Page.ShowDialog(Page_Ads.this, "شما عضو نیستید. برای عضویت لطفا تماس بگیرید", "تماس");
                                }
                            } else if (hh2 == 4) {
                                btn.setVisibility(View.INVISIBLE);
                                ads.setVisibility(View.INVISIBLE);
                                ads.setEnabled(false);
                                charisin = 0;
                                Intent myIntent = new Intent(Page_Ads.this, Page_3.class);
                                startActivity(myIntent);
                            }
                        }

                    }

                });
            } catch (Exception ex) {

            }


        }
    }

    /**
     * Shows the same connection-error toast when there is no network and when the service reply is
     * not a URL, and plays the ad video otherwise.
     */
    public void showVid()
    {
        if (isNetworkAvailable()) {
            CallSoap call=new CallSoap(getApplicationContext());
            path="";
            // The request runs inline before playback starts; ImageFile must hold a decimal id, or
            // parseInt throws a NumberFormatException.
            path=call.SendVideoUrlRequest(Integer.parseInt(OutgoingReceiver.ImageFile));
            // Any reply without "http" counts as a failure, so nothing is played and the video
            // view stays hidden.
            if(!path.contains("http"))
            {
                Toast.makeText(Page_Ads.this, "مشکلی در اتصال با اینترنت رخ داده است. لطفا اتصال اینترنت را بررسی بفرمایید", Toast.LENGTH_SHORT).show();
            }
            else{
            mVideoView = (VideoView) findViewById(R.id.advideo);
            mVideoView.setVisibility(View.VISIBLE);
                try {
                // Resizes the video view to the full display size in pixels. The cast works only
                // when the parent is a LinearLayout; otherwise the exception is swallowed and the
                // view keeps its layout size.
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mVideoView.getLayoutParams();
                params.width = displaymetrics.widthPixels ;
                params.height = displaymetrics.heightPixels ;
                params.leftMargin = 0;
                mVideoView.setLayoutParams(params);
            }catch (Exception ex) {
            }
                try {
                // The progress bar stays visible from start until the prepared listener hides it.
                mVideoView.setVideoPath(path);
                MediaController mediaController = new MediaController(Page_Ads.this);
                mVideoView.setMediaController(mediaController);
                progressBar = (ProgressBar) findViewById(R.id.progressbar);
                mVideoView.requestFocus();
                mVideoView.start();
                progressBar.setVisibility(View.VISIBLE);
                // On completion the video is hidden and the ad image is shown and enabled again,
                // so the user can tap it once more.
                mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mVideoView.setVisibility(View.INVISIBLE);
                        ImageView ads = (ImageView) findViewById(R.id.ads);
                        ads.setVisibility(View.VISIBLE);
                        ads.setEnabled(true);
                    }
                });
                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {

            }

        }
        }
        else
        {
            Toast.makeText(Page_Ads.this, "مشکلی در اتصال با اینترنت رخ داده است. لطفا اتصال اینترنت را بررسی بفرمایید", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Hides and disables the ad image so the video view takes its place, then delegates to
     * showVid.
     */
    public void showVidClc(View v) {
        ImageView ads = (ImageView) findViewById(R.id.ads);
        ads.setEnabled(false);
        ads.setVisibility(View.INVISIBLE);
        showVid();
    }

    public void ProfileClc(View v) {
        // The NEW_TASK flag launches Sign_In as a new task.
        Intent myIntent = new Intent(Page_Ads.this, Sign_In.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(myIntent);
    }

    /**
     * Opens the stored link for the current ad and then records a click for it. If startActivity
     * throws, the click is not recorded, because the exception skips UpdateImageClicked.
     */
    public void clc(View v) {
        Context context = getApplicationContext();
        try {

            SaveData data = new SaveData(context);
            // getADUrl is looked up by the numeric ad id taken from OutgoingReceiver.ImageFile.
            String Site = data.getADUrl(Integer.parseInt(OutgoingReceiver.ImageFile));
            Uri uri = Uri.parse(Site);
            Intent Siteintent = new Intent();
            Siteintent.setData(uri);
            Siteintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Siteintent);
            data.UpdateImageClicked(Integer.parseInt(OutgoingReceiver.ImageFile), 1);
        } catch (Exception ex) {

        }
    }

    /**
     * Builds the leave dialog. The button with id exit only dismisses it; the button with id
     * delete performs the leave.
     */
    public static void ShowDialogExitCrbt(Context context, String mesage) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dilog);
        dialog.setCancelable(false);
        Button yesButton = (Button) dialog.findViewById(R.id.exit);
        Button noButton = (Button) dialog.findViewById(R.id.delete);
        dialog.setCanceledOnTouchOutside(true);
        TextView d = (TextView) dialog.findViewById(R.id.title2);
        d.setText(mesage);
        // The layout is set after setContentView so the dialog window fills the screen, and its
        // transparent background lets the layout draw its own frame.
        dialog.getWindow().setLayout(GridLayout.LayoutParams.MATCH_PARENT, GridLayout.LayoutParams.MATCH_PARENT);
        dialog.show();
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // On confirm it stores charity 0, state "0" and inactive, starts Main_Activity,
                // calls OnExternalUSBDestroy and then finishes the activity held in PageAct.
                dialog.cancel();
                SaveData data = new SaveData(context);
                data.AddCharity(0);
                Intent intent = new Intent(context, Main_Activity.class);
                // Starting an activity from a Context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, and the passed context may be of either kind.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                data.UpdateCRBTState("0");
                data.UpdateIsActive(0);
                Main_Activity.OnExternalUSBDestroy();
                PageAct.finish();
            }
        });
    }

    /**
     * Join dialog with the same two-button layout. Only the button with id delete makes changes;
     * the other just dismisses.
     */
    public static void ShowDialogEnterCrbt(Context context, String mesage) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dilog);
        dialog.setCancelable(false);
        Button yesButton = (Button) dialog.findViewById(R.id.exit);
        Button noButton = (Button) dialog.findViewById(R.id.delete);
        dialog.setCanceledOnTouchOutside(true);
        TextView d = (TextView) dialog.findViewById(R.id.title2);
        d.setText(mesage);

        // TYPE_SYSTEM_ALERT places the dialog above other apps, so it can appear even without an
        // activity in front.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();

        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.cancel();

            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // On confirm it stores charity 1, state "1", charity value "110" and inactive 0,
                // then starts Main_Activity and calls OnExternalUSBDestroy; no activity is
                // finished here.
                dialog.cancel();
                SaveData data = new SaveData(context);
                data.AddCharity(1);
                data.UpdateCRBTState("1");
                data.UpdateCharity("110");
                data.UpdateIsActive(0);
                Intent intent = new Intent(context, Main_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Main_Activity.OnExternalUSBDestroy();
            }
        });
    }

    public void OnExitClick(View v) {
        finish();
    }

    /**
     * Shows a fixed informational text about the charity program in the one-button dialog.
     */
    public void CharityShowDialog(View v) {
        ShowDialog(this, "عضویت رایگان شما دوستان در باشگاه نوای بازرگانی سبب گردیده تا صاحبان کالا و خدمات ایرانی، فرصت بیشتر و بهتری در معرفی توانمندی های خود داشته باشند. در این راستا برآن شدیم تا به پاس همراهی شما عزیزان، بخشی از درآمد تبلیغاتی حاصله را به نیابت از همه شما بزرگواران، صرف امور خیر و کمک به نیازمندان واقعی جامعه نمائیم.");
    }

    /**
     * One-button message dialog shared by the info handlers; its only button dismisses it.
     */
    public static void ShowDialog(Context context, String mesage) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dilogonebtn);
        dialog.setCancelable(false);
        Button noButton = (Button) dialog.findViewById(R.id.deleteOnBtnDLG);
        dialog.setCanceledOnTouchOutside(true);
        TextView d = (TextView) dialog.findViewById(R.id.title2);
        d.setText(mesage);
        dialog.getWindow().setLayout(GridLayout.LayoutParams.MATCH_PARENT, GridLayout.LayoutParams.MATCH_PARENT);
        dialog.show();
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    /**
     * Reuses the two-button layout with the labels EMail and Telegram; in this code both buttons
     * only dismiss the dialog.
     */
    public static void ShowDialogContactUs(Context context, String mesage) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dilog);
        dialog.setCancelable(false);
        Button yesButton = (Button) dialog.findViewById(R.id.exit);
        Button noButton = (Button) dialog.findViewById(R.id.delete);
        dialog.setCanceledOnTouchOutside(true);
        TextView d = (TextView) dialog.findViewById(R.id.title2);
        TextView btn = (TextView) dialog.findViewById(R.id.btn);
        TextView btn2 = (TextView) dialog.findViewById(R.id.btn2);
        btn.setText("EMail");
        btn2.setText("Telegram");
        d.setText(mesage);
        dialog.getWindow().setLayout(GridLayout.LayoutParams.MATCH_PARENT, GridLayout.LayoutParams.MATCH_PARENT);
        dialog.show();
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    public void SendInvitation(View v) {
        // The text reads the field data and the send goes through mContext. Both are set only when
        // onCreate passed the marker-file check, so without it the tap does nothing.
        if (data == null)
            return;
        // The message ends with the user id from data.getUserUserID, which the invitee enters to
        // credit the inviter.
        String text = "سلام" + "\n" + "خوبی؟" + "\n" +
                "یه برنامه موبایلی جالب هست که به صورت کاملاً رایگان و روزانه بابت هر تماسی که می گیری، بهت امتیاز میده و براساس امتیازات، جایزه های خیلی خوبی میده!" + "\n" +
                "تازه بابت هرتماس هر فرد در هر روز، یک کمکی هم به سازمان های خیریه اهدا می کنه!" + "\n" +
                "بدنیست یه نگاهی بهش بندازی" + "\n" +
                "لینک دانلود: http://promo-club.example/Dl" + "\n" +
                "راستی اگه این کد رو بعد از نصب، توی پروفایلت بنویسی، 50 امتیاز اضافی هم می گیری." + "\n" + "شناسه دعوت کننده:" + data.getUserUserID();

// Send the link in an e-mail, message, or any other method.
        SaveData data = new SaveData(getApplicationContext());

        // A plain-text ACTION_SEND with a subject and body is offered through a chooser, so the
        // user picks the sending app.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "به باشگاه رایگان نوای بازرگانی بپیوندید");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        mContext.startActivity(Intent.createChooser(sendIntent, ""));

    }

    /**
     * Exceptions from building the dialog are swallowed, so a failed dialog leaves the screen
     * unchanged.
     */
    public void ContactUsClc(View v) {
        try {
            ShowDialogContactUs(this, "با ما در ارتباط باشید");
        } catch (Exception ex) {

        }
    }

    /**
     * Shows the fixed welcome text in the one-button dialog; any exception is swallowed.
     */
    public void AboutUsClc(View v) {
        Context context = getApplicationContext();
        try {
            ShowDialog(Page_Ads.this, "سلام دوست همراه" +
                    "\n"
                    + "به باشگاه رایگان \"نوای بازرگانی\" خوش آمدید." +
                    "\n\n" + "با عضویت در این باشگاه، به صورت روزانه و صرفاً با برقراری تماس از طریق تلفن همراه و شنیدن نواهای بازرگانی، امتیازاتی دریافت می کنید که در پایان هرماه، این امتیازات به هدایا و جوایزی باورنکردنی تبدیل خواهد شد!" + "\n"
                    + "برای ادامه عضویت و افزایش امتیازات، به هیچ نوع خرید و یا پرداخت وجهی نیاز نیست!" + "\n"
                    + "«این باشگاه همچنین هیچ رابطه ای با اپراتورهای تلفن همراه در کشور ندارد.»" + "\n");

        } catch (Exception e) {

        }
    }

    /**
     * Only opens the confirmation dialog; the leave itself happens in that dialog's confirm
     * button.
     */
    public void ExitCRBT(View v) {
        ShowDialogExitCrbt(Page_Ads.this, "آیا مایل به خروج ازباشگاه هستید؟");
    }

    /**
     * Shows a fixed notice text in the one-button dialog.
     */
    public void PrizesClc(View v) {
        try {
            ShowDialog(Page_Ads.this, "بزودی با فهرستی از هدایا و جوایز ویژه همراه شما خواهیم بود");
        } catch (Exception ex) {

        }

    }

    /**
     * True only when an active network exists and reports itself connected; getActiveNetworkInfo
     * needs the ACCESS_NETWORK_STATE permission.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Opens the fixed redirect link with index 0 and records a click against the current ad id, as
     * clc does, not against a charity id.
     */
    public void charOneClc(View v) {
        Context context = getApplicationContext();
        try {
            Uri uri = Uri.parse("http://promo-club.example/redirect/index/0");
            Intent Siteintent = new Intent();
            Siteintent.setData(uri);
            Siteintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Siteintent);
            data.UpdateImageClicked(Integer.parseInt(OutgoingReceiver.ImageFile), 1);
        } catch (Exception ex) {

        }
    }

    /**
     * Same as charOneClc but with redirect index 1; the click is still recorded for the current ad
     * id.
     */
    public void charTwoClc(View v) {
        Context context = getApplicationContext();
        try {
            Uri uri = Uri.parse("http://promo-club.example/redirect/index/1");
            Intent Siteintent = new Intent();
            Siteintent.setData(uri);
            Siteintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Siteintent);
            data.UpdateImageClicked(Integer.parseInt(OutgoingReceiver.ImageFile), 1);
        } catch (Exception ex) {

        }
    }

    /**
     * Same as charOneClc but with redirect index 2; the click is still recorded for the current ad
     * id.
     */
    public void charThreeClc(View v) {
        Context context = getApplicationContext();
        try {
            Uri uri = Uri.parse("http://promo-club.example/redirect/index/2");
            Intent Siteintent = new Intent();
            Siteintent.setData(uri);
            Siteintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Siteintent);
            data.UpdateImageClicked(Integer.parseInt(OutgoingReceiver.ImageFile), 1);
        } catch (Exception ex) {

        }
    }

}
