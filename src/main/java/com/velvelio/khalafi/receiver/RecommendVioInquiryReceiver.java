package com.velvelio.khalafi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.util.AppSettings;
import com.velvelio.khalafi.util.AppUtils;
import com.velvelio.khalafi.util.date.DateUtils;
import com.velvelio.ui.notification.NotificationHelper;

import java.util.concurrent.TimeUnit;

public class RecommendVioInquiryReceiver extends BroadcastReceiver {
    public static String inquiryAction = "com.velvelio.khalafi.RecommendVioInquiry";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent has no package set, so a receiver in any installed app counts and suppresses
        // the notification.
        if (AppUtils.countResolvers(new Intent(inquiryAction), context) == 0) {
            long lastTime = AppSettings.getInstance().getLastRecommendTime();
            long now = DateUtils.now();

            // A stored time of 0 never passes this check, so the notification appears only after
            // some other code has saved a nonzero time.
            if (lastTime != 0 && now - lastTime > TimeUnit.DAYS.toMillis(182)) {     // 6 months
                // The time is saved before showing, so the next notification waits another 182
                // days even if this one is dismissed.
                AppSettings.getInstance().setLastRecommendTime(now);
                String title = context.getString(R.string.recommend_vio_title);
                String text = context.getString(R.string.recommend_vio_description);
                String labelContact = context.getString(R.string.touch_us);
                String labelUpdate = context.getString(R.string.update_app);
                // Labels and intents pair up by index: the first button opens the contact link,
                // the second the violations link.
                NotificationHelper.show(context, title, text, R.drawable.ic_launcher,
                        new String[]{labelContact, labelUpdate},
                        new Intent[]{ new Intent(Intent.ACTION_VIEW, Uri.parse("khalafi://contact")),
                                new Intent(Intent.ACTION_VIEW, Uri.parse("khalafi://violations")) });
            }
        }
    }
}
