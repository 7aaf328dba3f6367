/*
 * Shows and edits two insurance records for the current profile, kind 1 and kind 2, on one screen,
 * with a parallel set of views for each. refreshViews loads both records from InsuranceRepository,
 * or builds unsaved defaults, and fills the views. Each edit handler that accepts its input
 * changes the in-memory record, updates its view and calls saveInsurance. saveInsurance stores a
 * new record, sends a calendar edit or delete broadcast depending on whether the date is in the
 * future, and schedules a reminder alarm when the date is less than a week away. profileId is read
 * from MainActivity on creation and replaced by onBillIdChanged, which reloads both records.
 */
package com.velvelio.khalafi.fragment;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.activity.MainActivity;
import com.velvelio.khalafi.data.BillManager;
import com.velvelio.khalafi.data.InsuranceRepository;
import com.velvelio.khalafi.dialog.ConfirmCallback;
import com.velvelio.khalafi.dialog.DatePickerDialog;
import com.velvelio.khalafi.dialog.DateSelectListener;
import com.velvelio.khalafi.dialog.InputDialog;
import com.velvelio.khalafi.dialog.OrderDialog;
import com.velvelio.khalafi.dialog.TextInputDialog;
import com.velvelio.khalafi.listener.BillIdListener;
import com.velvelio.khalafi.model.Insurance;
import com.velvelio.khalafi.util.AppSettings;
import com.velvelio.khalafi.util.AppUtils;
import com.velvelio.khalafi.util.MoneyFormatter;
import com.velvelio.khalafi.util.date.DateNames;
import com.velvelio.khalafi.util.date.DateUtils;
import com.velvelio.khalafi.util.date.JalaliDate;
import com.velvelio.khalafi.receiver.InsuranceReceiver;
import com.velvelio.ui.toast.Toaster;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class InsuranceFragment extends BaseFragment implements BillIdListener {

    @Bind(R.id.title_tv)
    TextView titleTV;
    @Bind(R.id.date_tv)
    TextView dateTV;
    @Bind(R.id.amount_tv)
    TextView amountTV;
    @Bind(R.id.reminder_cb)
    CheckBox reminderCB;

    @Bind(R.id.body_title_tv)
    TextView bodyTitleTV;
    @Bind(R.id.body_date_tv)
    TextView bodyDateTV;
    @Bind(R.id.body_amount_tv)
    TextView bodyAmountTV;
    @Bind(R.id.body_reminder_cb)
    CheckBox bodyReminderCB;

    /**
     * Both records are set by refreshViews during onCreateView. The click and change handlers
     * dereference them without null checks, so they rely on that ordering.
     */
    Insurance insurance;
    Insurance bodyInsurance;

    public InsuranceFragment() {
        super("InsuranceFragment");
    }

    /**
     * Profile that both records belong to; it is passed to every save and used in the calendar
     * event keys.
     */
    int profileId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_insurance, container, false);
        // The cast assumes the host activity is MainActivity. profileId must be set before
        // refreshViews, which queries the repository by it.
        profileId = ((MainActivity) getActivity()).currentId;
        ButterKnife.bind(this, rootView);

        // Listeners go on before refreshViews, so setChecked there fires them whenever the loaded
        // reminder flag differs from the checkbox state, which saves the record. refreshViews
        // assigns each record before calling setChecked, so the listener always works on the
        // freshly loaded record.
        setupListeners();
        refreshViews();

        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.string.help_insurance;
    }


    private void setupListeners() {
        // Each toggle saves at once. Through saveInsurance this may also schedule an alarm,
        // depending on the date.
        reminderCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                insurance.setReminder(isChecked);
                saveInsurance(insurance, profileId, getContext());
            }
        });

        bodyReminderCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bodyInsurance.setReminder(isChecked);
                saveInsurance(bodyInsurance, profileId, getContext());
            }
        });
    }

    /**
     * Opens a numeric input prefilled with the current amount, or empty when the amount is zero or
     * below. On confirm it formats the value into amountTV, stores it and saves.
     */
    @OnClick(R.id.amount_wrapper)
    void amountClicked() {
        InputDialog inputDialog = new InputDialog(getActivity(),
                insurance.getAmount() > 0 ? String.valueOf(insurance.getAmount()) : "",
                new ConfirmCallback() {
                    @Override
                    public void onTextEntered(String text) {
                        // Null and empty input both become amount 0, so clearing the field resets
                        // the amount instead of reaching Integer.valueOf.
                        if (text == null)
                            text = "";
                        int amount = 0;
                        if (text.length() > 0)
                            amount = Integer.valueOf(text);

                        amountTV.setText(MoneyFormatter.format(amount));
                        insurance.setAmount(amount);
                        saveInsurance(insurance, profileId, getContext());
                    }

                    @Override
                    public void onCancel() {
                    }
                }
        );
        ((TextView) inputDialog.findView(R.id.title_tv)).setText(R.string.price);
        inputDialog.show();
    }

    /**
     * Same flow as amountClicked, applied to bodyInsurance and bodyAmountTV.
     */
    @OnClick(R.id.body_amount_wrapper)
    void bodyAmountClicked() {
        InputDialog inputDialog = new InputDialog(getActivity(),
                bodyInsurance.getAmount() > 0 ? String.valueOf(bodyInsurance.getAmount()) : "",
                new ConfirmCallback() {
                    @Override
                    public void onTextEntered(String text) {
                        if (text == null)
                            text = "";
                        int amount = 0;
                        if (text.length() > 0)
                            amount = Integer.valueOf(text);

                        bodyAmountTV.setText(MoneyFormatter.format(amount));
                        bodyInsurance.setAmount(amount);
                        saveInsurance(bodyInsurance, profileId, getContext());
                    }

                    @Override
                    public void onCancel() {
                    }
                }
        );
        ((TextView) inputDialog.findView(R.id.title_tv)).setText(R.string.price);
        inputDialog.show();
    }

    /**
     * The picker starts at the stored date, or at the current time when no date is set (0 or
     * less).
     */
    @OnClick(R.id.date_tv)
    void dateClicked() {
        DatePickerDialog datePicker
                = new DatePickerDialog(DateUtils.toJalali(insurance.getDate() > 0 ? insurance.getDate() : DateUtils.now()),
                new DateSelectListener() {
                    @Override
                    public void onDateSelected(JalaliDate date) {
                        DateNames dateNames = DateUtils.toNames(date);
                        dateTV.setText(String.format("%s  %s", dateNames.getMonthName(), date.toString()));
                        // The chosen Jalali date is stored as milliseconds. saveInsurance then
                        // compares it with now to choose between a calendar edit and a delete.
                        insurance.setDate(DateUtils.toMillis(date));
                        saveInsurance(insurance, profileId, getContext());
                    }
                }
        );
        datePicker.show(getFragmentManager());
    }

    /**
     * Same as dateClicked, for bodyInsurance and bodyDateTV.
     */
    @OnClick(R.id.body_date_tv)
    void bodyDateClicked() {
        DatePickerDialog datePicker
                = new DatePickerDialog(
                DateUtils.toJalali(bodyInsurance.getDate() > 0 ? bodyInsurance.getDate() : DateUtils.now()),
                new DateSelectListener() {
                    @Override
                    public void onDateSelected(JalaliDate date) {
                        DateNames dateNames = DateUtils.toNames(date);
                        bodyDateTV.setText(String.format("%s  %s", dateNames.getMonthName(), date.toString()));
                        bodyInsurance.setDate(DateUtils.toMillis(date));
                        saveInsurance(bodyInsurance, profileId, getContext());
                    }
                }
        );
        datePicker.show(getFragmentManager());
    }

    /**
     * Sends a FINANCIAL_CALENDAR.EDIT broadcast carrying the record's key, title, date, amount and
     * target link. Nothing is sent when the record has no date.
     */
    public static void editCalendarEvent(Insurance insurance, int profileId, Context context) {
        if (insurance.getDate() > 0) {
            JalaliDate date = DateUtils.toJalali(insurance.getDate());

            Intent i = new Intent("FINANCIAL_CALENDAR.EDIT");
            // The event key joins profile and record id; for example, profile 3 and record 7 give
            // "3_7". deleteCalendarEvent builds the same key, so both refer to one event.
            i.putExtra("Id", profileId + "_" + insurance.getId());
            i.putExtra("NewTitle", insurance.getTitle());
            // Locale.US keeps the digits ASCII whatever the device locale; for example, year 1402,
            // month 5, day 9 becomes "1402/05/09".
            i.putExtra("NewDate", String.format(Locale.US, "%04d/%02d/%02d", date.getYear(), date.getMonth(), date.getDay()));
            // The amount is sent multiplied by ten, so 1500 becomes "15000"; zero or a negative
            // amount sends "0".
            i.putExtra("NewAmount", (insurance.getAmount() > 0 ? String.valueOf(insurance.getAmount() * 10) : "0"));
            i.putExtra("NewTarget", "khalafi://insurance?profileId=" + profileId + "&insuranceId=" + insurance.getId());
            // The PendingIntent wraps an empty broadcast limited to this app's package. Masking
            // the clock with 0xfffffff keeps the request code a non-negative int.
            i.putExtra("pi", PendingIntent.getBroadcast(context, (int) (System.currentTimeMillis() & 0xfffffff), new Intent().setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
            context.sendBroadcast(i);

            // The toast appears only when AppUtils.countHandlers reports a positive count for the
            // intent.
            if (AppUtils.countHandlers(i, context) > 0) {
                Toaster.show(context.getString(R.string.if_exists_send_info_to_calender));
            }
        }
    }

    /**
     * Sends the delete broadcast for the same profile_record key whether or not the record ever
     * had a date. Unlike the edit broadcast, its PendingIntent also uses FLAG_UPDATE_CURRENT.
     */
    public static void deleteCalendarEvent(Insurance insurance, int profileId, Context context) {
        Intent i = new Intent("FINANCIAL_CALENDAR.DELETE");
        i.putExtra("Id", profileId + "_" + insurance.getId());
        i.putExtra("pi", PendingIntent.getBroadcast(context, (int) (System.currentTimeMillis() & 0xfffffff), new Intent().setPackage(context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        context.sendBroadcast(i);
        if (AppUtils.countHandlers(i, context) > 0) {
            Toaster.show(context.getString(R.string.if_exists_send_info_to_calender));
        }
    }

    /**
     * Edits the title through a text dialog prefilled with the current title.
     */
    @OnClick(R.id.title_tv)
    void titleClicked() {
        final TextInputDialog dialog = new TextInputDialog(getActivity()
                , getString(R.string.name_of_insurance)
                , insurance.getTitle()
                , getString(R.string.name_of_insurance)
                , new ConfirmCallback() {
            @Override
            public void onTextEntered(String text) {
                // Input is trimmed, so an all-space title counts as empty and is rejected with an
                // error toast, without saving.
                text = text.trim();
                if (!text.equals("")) {
                    insurance.setTitle(text);
                    titleTV.setText(text);
                    saveInsurance(insurance, profileId, getContext());
                } else {
                    Toaster.showError(getString(R.string.please_enter_name));
                }
            }

            @Override
            public void onCancel() {
            }
        });

        dialog.show();
    }

    /**
     * Same as titleClicked, for bodyInsurance and bodyTitleTV.
     */
    @OnClick(R.id.body_title_tv)
    void bodyTitleClicked() {
        final TextInputDialog dialog = new TextInputDialog(getActivity()
                , getString(R.string.name_of_insurance)
                , bodyInsurance.getTitle()
                , getString(R.string.name_of_insurance)
                , new ConfirmCallback() {
            @Override
            public void onTextEntered(String text) {
                text = text.trim();
                if (!text.equals("")) {
                    bodyInsurance.setTitle(text);
                    bodyTitleTV.setText(text);
                    saveInsurance(bodyInsurance, profileId, getContext());
                } else {
                    Toaster.showError(getString(R.string.please_enter_name));
                }
            }

            @Override
            public void onCancel() {
            }
        });

        dialog.show();
    }

    /**
     * Moves a set date forward by one Jalali year and saves it. With no date set, it shows a hint
     * just below the date view instead.
     */
    @OnClick(R.id.done_tv)
    void doneClicked() {
        long date = insurance.getDate();
        if (date > 0) {
            JalaliDate newDate = DateUtils.toJalali(date);
            // Only the year changes and the month and day are kept, so a date in 1402 moves to the
            // same month and day in 1403.
            newDate.setYear(newDate.getYear() + 1);
            long newDateMillis = DateUtils.toMillis(newDate);
            insurance.setDate(newDateMillis);
            
            DateNames dateNames = DateUtils.toNames(newDate);
            dateTV.setText(String.format("%s  %s", dateNames.getMonthName(), newDate.toString()));
            saveInsurance(insurance, profileId, getContext());
            Toaster.show(getString(R.string.date_change_successful));
        } else {
            // The hint is placed at the date view's screen position, moved down by 16 converted
            // through MoneyFormatter.toPixels.
            int[] location = new int[2];
            dateTV.getLocationOnScreen(location);
            location[1] += MoneyFormatter.toPixels(getContext(), 16);
            Toaster.showAt(getString(R.string.has_not_been_entered_yet), location);
        }
    }

    /**
     * Same as doneClicked, for bodyInsurance and bodyDateTV.
     */
    @OnClick(R.id.body_done_tv)
    void bodyDoneClicked() {
        long date = bodyInsurance.getDate();
        if (date > 0) {
            JalaliDate newDate = DateUtils.toJalali(date);
            newDate.setYear(newDate.getYear() + 1);
            long newDateMillis = DateUtils.toMillis(newDate);
            bodyInsurance.setDate(newDateMillis);

            DateNames dateNames = DateUtils.toNames(newDate);
            bodyDateTV.setText(String.format("%s  %s", dateNames.getMonthName(), newDate.toString()));
            saveInsurance(bodyInsurance, profileId, getContext());
            Toaster.show(getString(R.string.date_change_successful));
        } else {
            int[] location = new int[2];
            bodyDateTV.getLocationOnScreen(location);
            location[1] += MoneyFormatter.toPixels(getContext(), 16);
            Toaster.showAt(getString(R.string.has_not_been_entered_yet), location);
        }
    }

    /**
     * The insurance parameter hides the field of the same name, so the kind 1 and kind 2 records
     * both go through here. After storing, the method syncs the calendar, shows a confirmation
     * naming the profile, and may schedule a reminder.
     */
    void saveInsurance(Insurance insurance, int profileId, Context context) {
        long now = DateUtils.now();

        // A record for which findId returns 0 is inserted and takes the returned id. This must
        // happen before the calendar broadcast, because the event key uses the record id.
        if (InsuranceRepository.getInstance().findId(insurance) == 0)
            insurance.setId(InsuranceRepository.getInstance().insert(profileId, insurance));

        // A date after now edits the calendar event. A past date, or 0 when the date is unset,
        // deletes it.
        if (insurance.getDate() > now)
            editCalendarEvent(insurance, profileId, context);
        else
            deleteCalendarEvent(insurance, profileId, context);

        Toaster.show(context.getString(R.string.successfully_changes_set_to_profile, BillManager.getInstance().getProfileName(profileId)));

        // Days left are rounded up. A date 36 hours ahead gives ceil(1.5) = 2, and a date 1 hour
        // ago gives ceil(-0.04), which casts to 0.
        long remainDays = (long) Math.ceil((double) (insurance.getDate() - now) / TimeUnit.DAYS.toMillis(1));
        // An alarm is scheduled only with the reminder on and 0 to 6 days left. An unset date
        // gives a large negative count and schedules nothing.
        if (insurance.isReminder()) {
            if (0 <= remainDays && remainDays < 7)
               InsuranceReceiver.scheduleInsuranceAlarm(context, profileId, insurance.getKind(), now, remainDays);
        }
    }

    /**
     * Reloads both records for the current profile and rewrites every bound view. Each record
     * falls back to an unsaved default when the repository returns null.
     */
    private void refreshViews() {
        // Kind 1 fills the plain views; kind 2 below fills the body_ views.
        insurance = InsuranceRepository.getInstance().getInsurance(profileId, 1);
        if (insurance == null)
            insurance = new Insurance(-1, getString(R.string.insurance), 0, -1, true, 1);
        titleTV.setText(insurance.getTitle());
        if (insurance.getDate() > 0) {
            JalaliDate date = DateUtils.toJalali(insurance.getDate());
            DateNames dateNames = DateUtils.toNames(date);
            dateTV.setText(String.format("%s  %s", dateNames.getMonthName(), date.toString()));
        } else {
            dateTV.setText(R.string.date);
        }
        // Amounts of 0 or more go through MoneyFormatter; a negative amount shows "0".
        amountTV.setText((insurance.getAmount() >= 0 ? MoneyFormatter.format(insurance.getAmount()) : "0"));
        reminderCB.setChecked(insurance.isReminder());

        bodyInsurance = InsuranceRepository.getInstance().getInsurance(profileId, 2);
        if (bodyInsurance == null)
            bodyInsurance = new Insurance(-1, getString(R.string.body_insurance), 0, -1, true, 2);
        bodyTitleTV.setText(bodyInsurance.getTitle());
        if (bodyInsurance.getDate() > 0) {
            JalaliDate date = DateUtils.toJalali(bodyInsurance.getDate());
            DateNames dateNames = DateUtils.toNames(date);
            bodyDateTV.setText(String.format("%s  %s", dateNames.getMonthName(), date.toString()));
        } else {
            bodyDateTV.setText(R.string.date);
        }
        bodyAmountTV.setText((bodyInsurance.getAmount() >= 0 ? MoneyFormatter.format(bodyInsurance.getAmount()) : "0"));
        bodyReminderCB.setChecked(bodyInsurance.isReminder());
    }

    /**
     * Opens the inquiry URL from AppSettings through an ACTION_VIEW intent; bodyInquiry does the
     * same with its own URL.
     */
    @OnClick(R.id.inquiry_tv)
    void inquiry() {
        startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse(AppSettings.getInstance().getInquiryUrl())));
    }

    @OnClick(R.id.body_inquiry_tv)
    void bodyInquiry() {
        startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse(AppSettings.getInstance().getBodyInquiryUrl())));
    }

    @OnClick(R.id.order_tv)
    void order() {
        // The order URL opens only when OrderDialog confirms, and cancel does nothing. This passes
        // kind 1; orderBodyInsurance passes 2 and opens its own URL.
        new OrderDialog(getActivity(), profileId, 1, new ConfirmCallback() {
            @Override
            public void onTextEntered(String text) {
                startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse(AppSettings.getInstance().getOrderUrl())));
            }

            @Override
            public void onCancel() {
            }
        }).show();

    }

    @OnClick(R.id.body_order_tv)
    void orderBodyInsurance() {
        new OrderDialog(getActivity(), profileId, 2, new ConfirmCallback() {
            @Override
            public void onTextEntered(String text) {
                startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse(AppSettings.getInstance().getBodyOrderUrl())));
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    /**
     * Called when the selected profile changes. profileId is replaced before refreshViews, so the
     * reload and any saves its checkboxes trigger use the new profile.
     */
    @Override
    public void onBillIdChanged(int pid) {
        this.profileId = pid;
        refreshViews();
    }
}
