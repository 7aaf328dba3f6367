/*
 * Turns a push payload, given as a JSONObject, into a local notification. handle reads optional
 * keys with defaults, drops the message when its ID equals the last one stored as handled, then
 * branches on the GT value. Some branches download the 'parse_khalafi' file asynchronously, parse
 * it as XML and pick text by index; others show a notification directly or refresh ad files.
 * Audience and target checks gate most branches, and trackHandledSuccess stores the ID once a
 * notification is shown, so the same ID is skipped next time.
 */
package com.velvelio.khalafi.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.lannedor.cando.file.CandoDownloadFileListener;
import com.lannedor.cando.file.CandoFileService;
import com.velvelio.khalafi.R;
import com.velvelio.khalafi.activities.MenuActivity;
import com.velvelio.khalafi.activities.UpdateActivity;
import com.velvelio.khalafi.ads.Advertisement;
import com.velvelio.khalafi.db.Database;
import com.velvelio.khalafi.items.Audience;
import com.velvelio.khalafi.ui.NotificationCreator;
import com.velvelio.khalafi.utils.Commons;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

abstract public class AbstractPushReceiver extends WakefulBroadcastReceiver
{
  /**
   * ID of the message being handled, written in handle and read by lastHandled and by
   * trackHandledSuccess inside download callbacks. It keeps its current value when the ID key is
   * missing or not a number.
   */
  int id = 0;

  /**
   * Package-private entry point for subclasses. It can return before any notification exists,
   * because the download paths create theirs later in listener callbacks.
   */
  void handle(Context context, JSONObject msg)
  {
    // Each key is read on its own. If a key is missing, or a number in it does not parse, the error
    // is only logged and the default here is kept.
    String notiTitle = "";
    String alertFullMessage = "";
    String alertFullMessage2 = "";
    String alertTitle = "";
    String goTo = "";
    String link = "";
    int goalMinSdk = 7;
    Audience audience = Audience.all;

    try
    {
      notiTitle = msg.getString("NT");
    }
    catch (JSONException e1)
    {
      Log.d("KHALAFI", "JSONException: " + e1.getMessage());
    }
    try
    {
      goTo = msg.getString("GT");
    }
    catch (JSONException e1)
    {
      Log.d("KHALAFI", "JSONException: " + e1.getMessage());
    }
    try
    {
      alertFullMessage = msg.getString("AFM");
    }
    catch (JSONException e1)
    {
      Log.d("KHALAFI", "JSONException: " + e1.getMessage());
    }
    try
    {
      alertTitle = msg.getString("AT");
    }
    catch (JSONException e1)
    {
      Log.d("KHALAFI", "JSONException: " + e1.getMessage());
    }
    try
    {
      // AUD holds an ordinal into Audience; e.g. "2" gives notRated, while a value outside 0 to 6
      // or not a number leaves the default all.
      audience = Audience.values()[Integer.valueOf(msg.getString("AUD"))];
    }
    catch (JSONException | NumberFormatException | ArrayIndexOutOfBoundsException e1)
    {
      Log.d("KHALAFI", "JSONException: " + e1.getMessage());
    }
    try
    {
      id = Integer.valueOf(msg.getString("ID"));
    }
    catch (JSONException | NumberFormatException e1)
    {
      Log.d("KHALAFI", "JSONException: " + e1.getMessage());
    }
    try
    {
      link = msg.getString("LK");
    }
    catch (JSONException e1)
    {
      Log.d("KHALAFI", "JSONException: " + e1.getMessage());
    }
    try
    {
      alertFullMessage2 = msg.getString("AFM2");
    }
    catch (JSONException e1)
    {
      Log.d("KHALAFI", "JSONException: " + e1.getMessage());
    }
    try
    {
      // With the default of 7, isTarget skips the SDK check, because it tests the version only
      // when the minimum is above 7.
      goalMinSdk = Integer.valueOf(msg.getString("MIN"));
    }
    catch (JSONException | NumberFormatException e1)
    {
      Log.d("KHALAFI", "JSONException: " + e1.getMessage());
    }

    // The duplicate check must follow parsing because it compares against the ID just read. A
    // message whose id is 0 is never treated as a duplicate, since only positive IDs are ever
    // stored and the stored default is -1.
    if (lastHandled(context))
      return;

    try
    {
      // GT values are matched ignoring case; an unrecognised or missing GT falls through to the
      // plain notification at the end.
      if (goTo.equalsIgnoreCase("NewsI"))
      {
        if (!Database.hasBeenInitialized())
        {
          Database.init(context);
        }
        if (Database.getInstance().isActiveRecommendNotification())
        {
          // AFM must hold an integer index into the downloaded XML. A non-numeric AFM, or a
          // missing IC key, throws; the catch blocks below log it, and no notification is shown.
          int indexInXML = Integer.valueOf(alertFullMessage.trim());
          String iconFieldId = msg.getString("IC");
          dlIconAndCreateNotiForNewLink(context, notiTitle, indexInXML, audience, iconFieldId, link, goalMinSdk);
        }
        else
        {
          Commons.trackEvent("parse_noti", "receive", "disabled_ads_notification");
        }
      }
      else if (goTo.equalsIgnoreCase("CheckInfo"))
      {
        // This branch neither checks the audience nor records the ID as handled.
        Advertisement.setContext(context);
        Advertisement.checkAdFiles();
      }
      else if (goTo.equalsIgnoreCase("UPDN"))
      {
        int indexInXML = Integer.valueOf(alertFullMessage.trim());
        downloadAndCreateNoti(context, notiTitle, alertTitle, indexInXML, UpdateActivity.class, audience, alertFullMessage2);
      }
      else if (goTo.equalsIgnoreCase("NewsN"))
      {
        int indexInXML = Integer.valueOf(alertFullMessage.trim());
        String buttonText = msg.getString("BTN");
        downloadAndCreateNotiForNewLink(context, notiTitle, alertTitle, indexInXML, audience, buttonText, link, alertFullMessage2,
            goalMinSdk);
      }
      else if (goTo.equalsIgnoreCase("MNUN"))
      {
        int indexInXML = Integer.valueOf(alertFullMessage.trim());
        downloadAndCreateNoti(context, notiTitle, alertTitle, indexInXML, MenuActivity.class, audience, alertFullMessage2);
      }
      else if (isTarget(context, goalMinSdk, link))
      {
        NotificationCreator.create(context, notiTitle, R.drawable.app_icon_noti, MenuActivity.class, alertTitle, alertFullMessage);
        trackHandledSuccess(context);
      }
    }
    catch (JSONException e)
    {
      Log.d("KHALAFI", "JSONException: " + e.getMessage());
    }
    catch (Exception e)
    {
      Log.d("KHALAFI", "Exception: " + e.getMessage());
    }
  }

  boolean lastHandled(Context context)
  {
    // Preference key shared with trackHandledSuccess; -1 is returned when nothing has been stored
    // yet.
    return PreferenceManager.getDefaultSharedPreferences(context).getInt("LatestHandledPushId", -1) == id;
  }

  private boolean isValidIntent(Context context, Intent intent)
  {
    PackageManager packageManager = context.getPackageManager();
    List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
    return list != null && list.size() > 0;
  }

  private boolean isAudi(Context context, Audience aud)
  {
    boolean isAudi = false;

    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

    // Each Audience value maps to exactly one test. IS_RATED defaults to false, so notRated passes
    // when the preference was never written. The have/no pairs split on whether
    // Commons.getNumberOfResults reports any match for the named intent action.
    isAudi = aud == Audience.all || (aud == Audience.notRated && !pref.getBoolean("IS_RATED", false))
        || (aud == Audience.isRated && pref.getBoolean("IS_RATED", false))
        || (aud == Audience.noKhodroYar && Commons.getNumberOfResults(new Intent("com.velvelio.khodroyar.N"), context) == 0)
        || (aud == Audience.haveKhodroYar && Commons.getNumberOfResults(new Intent("com.velvelio.khodroyar.N"), context) > 0)
        || (aud == Audience.noTMB && Commons.getNumberOfResults(new Intent("com.lannedor.mbank.payBill"), context) == 0)
        || (aud == Audience.haveTMB && Commons.getNumberOfResults(new Intent("com.lannedor.mbank.payBill"), context) > 0);

    return isAudi;
  }

  private void dlIconAndCreateNotiForNewLink(final Context context, final String notiTitle, final int alertIndexInXML,
      final Audience aud, final String iconField, final String link, final int goalMinSdk)
  {

    // If the audience or target check fails, nothing is shown and the ID is not stored.
    boolean isAudi = isAudi(context, aud);

    if (isAudi)
    {
      if (isTarget(context, goalMinSdk, link))
      {
        CandoFileService.getInstance().asyncDownloadFile(context.getPackageName(), "parse_khalafi", new CandoDownloadFileListener()
        {

          @Override
          public void onSuccess(byte[] content)
          {
            // Payloads of 10 bytes or fewer, or text that does not parse as XML, go to onFailure.
            if (content.length > 10)
            {
              final String str = new String(content);
              Document doc = Commons.getDomElement(str);
              if (doc != null)
              {

                // This local link, taken from the XML 'extra' tag at the index, shadows the
                // parameter; onFailure falls back to the LK link from the push.
                String link = textAt(doc, "extra", alertIndexInXML);
                if (link != null)
                  dlIcon(context, iconField, notiTitle, link);
                else
                  onFailure();
              }
              else
              {
                onFailure();
              }
            }
            else
            {
              onFailure();
            }
          }

          @Override
          public void onProgress(long downloaded, long size)
          {
          }

          @Override
          public void onFailure()
          {
            dlIcon(context, iconField, notiTitle, link);
          }
        });
      }
    }
  }

  private boolean isTarget(Context context, int goalMinSdk, String link)
  {
    boolean isTarget = true;
    // check sdk
    if (goalMinSdk > 7)
    {
      int deviceSdk = Build.VERSION.SDK_INT;
      if (deviceSdk < goalMinSdk)
      {
        isTarget = false;
      }
    }

    if (isTarget)
    {
      // check installed
      if (!TextUtils.isEmpty(link))
      {
        // The text after the last '=' is taken as a package name; e.g. "x?id=a.b.c" yields
        // "a.b.c". A link without '=' skips the installed-app check.
        String[] linkArr = link.split("=");
        if (linkArr.length > 1)
        {
          String packageName = linkArr[linkArr.length - 1];
          if (!TextUtils.isEmpty(packageName))
          {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(packageName);
            // The device is a target only when that package has no launcher activity, so users who
            // already have it get nothing.
            isTarget = !isValidIntent(context, intent);
          }
        }
      }
    }

    return isTarget;
  }

  private void dlIcon(final Context context, final String iconField, final String notiTitle, final String link)
  {
    CandoFileService.getInstance().asyncDownloadFile(context.getPackageName(), iconField, new CandoDownloadFileListener()
    {
      @Override
      public void onSuccess(byte[] content)
      {
        try
        {
          // Any exception from decoding or showing goes to onFailure, which retries with the
          // bundled default icon.
          Bitmap icon = BitmapFactory.decodeByteArray(content, 0, content.length);
          NotificationCreator.create(context, notiTitle, icon, link);
          trackHandledSuccess(context);
        }
        catch (Exception e)
        {
          onFailure();
        }
      }

      @Override
      public void onProgress(long downloaded, long size)
      {
      }

      @Override
      public void onFailure()
      {
        // Without a non-empty link nothing is shown and the ID is not stored, so a resend with the
        // same ID is processed again.
        if (link != null && !link.equals(""))
        {
          Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.noti_default);
          NotificationCreator.create(context, notiTitle, icon, link);
          trackHandledSuccess(context);
        }
      }
    });
  }

  private void downloadAndCreateNotiForNewLink(final Context context, final String notiTitle, final String alertTitle,
      final int alertIndexInXML, final Audience aud, final String buttonText, final String link, final String alertFullMessage2,
      final int goalMinSdk)
  {
    boolean isAudi = isAudi(context, aud);
    if (isAudi)
    {
      if (isTarget(context, goalMinSdk, link))
      {
        CandoFileService.getInstance().asyncDownloadFile(context.getPackageName(), "parse_khalafi", new CandoDownloadFileListener()
        {

          @Override
          public void onSuccess(byte[] content)
          {
            if (content.length > 10)
            {
              final String str = new String(content);
              Document doc = Commons.getDomElement(str);
              if (doc != null)
              {
                // Both the 'afm' and 'extra' tags must exist at the same index; otherwise the
                // fallback below is used.
                String alertFullMessage = textAt(doc, "afm", alertIndexInXML);
                String link = textAt(doc, "extra", alertIndexInXML);

                if (alertFullMessage != null && link != null)
                {
                  NotificationCreator.createWithLink(context, notiTitle, R.drawable.app_icon_noti, alertTitle, alertFullMessage,
                      new String[] { MenuActivity.EXTRA_ALERT_BUTTON_TEXT, MenuActivity.EXTRA_ALERT_BUTTON_LINK }, new String[] {
                          buttonText, link });
                  trackHandledSuccess(context);
                }
                else
                {
                  onFailure();
                }
              }
              else
              {
                onFailure();
              }
            }
            else
            {
              onFailure();
            }
          }

          @Override
          public void onProgress(long downloaded, long size)
          {
          }

          @Override
          public void onFailure()
          {
            // The fallback needs both the AFM2 text from the push and the push link; if either is
            // empty, no notification is shown.
            if (alertFullMessage2 != null && !alertFullMessage2.equals("") && link != null && !link.equals(""))
            {
              NotificationCreator.createWithLink(context, notiTitle, R.drawable.app_icon_noti, alertTitle, alertFullMessage2,
                  new String[] { MenuActivity.EXTRA_ALERT_BUTTON_TEXT, MenuActivity.EXTRA_ALERT_BUTTON_LINK }, new String[] {
                      buttonText, link });
              trackHandledSuccess(context);
            }
          }
        });
      }
    }
  }

  private void downloadAndCreateNoti(final Context context, final String notiTitle, final String alertTitle, final int alertIndexInXML,
      final Class<?> cls, final Audience aud, final String alertFullMessage2)
  {
    // Unlike the other download paths, this one checks only the audience, with no SDK or
    // installed-app check.
    boolean isAudi = isAudi(context, aud);
    if (isAudi)
    {
      CandoFileService.getInstance().asyncDownloadFile(context.getPackageName(), "parse_khalafi", new CandoDownloadFileListener()
      {

        @Override
        public void onSuccess(byte[] content)
        {
          if (content.length > 10)
          {
            final String str = new String(content);
            Document doc = Commons.getDomElement(str);
            if (doc != null)
            {
              String alertFullMessage = textAt(doc, "afm", alertIndexInXML);

              if (alertFullMessage != null)
              {
                NotificationCreator.create(context, notiTitle, R.drawable.app_icon_noti, cls, alertTitle, alertFullMessage);
                trackHandledSuccess(context);
              }
              else
              {
                onFailure();
              }
            }
            else
            {
              onFailure();
            }
          }
          else
          {
            onFailure();
          }
        }

        @Override
        public void onProgress(long downloaded, long size)
        {
        }

        @Override
        public void onFailure()
        {
          // With an empty AFM2 a failed download shows nothing and leaves the ID unrecorded.
          if (alertFullMessage2 != null && !alertFullMessage2.equals(""))
          {
            NotificationCreator.create(context, notiTitle, R.drawable.app_icon_noti, cls, alertTitle, alertFullMessage2);
            trackHandledSuccess(context);
          }
        }
      });

    }
  }

  /**
   * The text of the tag at the index in the downloaded XML, or null when there is no such tag or it
   * is empty.
   */
  private static String textAt(Document doc, String tag, int index)
  {
    Node item = doc.getElementsByTagName(tag).item(index);
    // An index past the end gives a null item, and an empty element has no first child; both yield
    // null.
    return item == null || item.getFirstChild() == null ? null : item.getFirstChild().getNodeValue();
  }

  void trackHandledSuccess(Context context)
  {
    Commons.trackEvent("parse_noti", "receive", "download_success");

    // Only positive IDs are stored, and commit writes synchronously, so the value is saved before
    // the callback returns.
    if (id > 0)
      PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("LatestHandledPushId", id).commit();
  }

}
