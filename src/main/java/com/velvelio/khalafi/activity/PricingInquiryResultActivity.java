/*
 * Shows the stored result of one car price inquiry. onCreate sets the layout and toolbar and binds
 * the views. fillViews then loads the inquiry for the id in the launching intent from the
 * repository and writes the car name, price, date and, for second-hand entries, the condition
 * details into the bound text views. fillDefectNotes and appendDefectNote build two
 * newline-separated strings in fields that fillViews reads right after. The id kept by fillViews
 * is reused by the menu to open the printable version, and the help button shows an inflated help
 * layout in a dialog.
 */
package com.velvelio.khalafi.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.data.CarModelCatalog;
import com.velvelio.khalafi.data.PricingInquiryRepository;
import com.velvelio.khalafi.dialog.HelpDialog;
import com.velvelio.khalafi.model.InquiryResult;
import com.velvelio.khalafi.util.AppUtils;
import com.velvelio.khalafi.util.MoneyFormatter;
import com.velvelio.khalafi.util.date.DateUtils;
import com.velvelio.khalafi.util.date.JalaliDate;
import com.velvelio.pricing.model.request.CarInfo;
import com.velvelio.core.data.model.ConditionType;
import com.velvelio.pricing.model.response.PriceInfo;
import com.velvelio.ui.toast.Toaster;

import java.util.Locale;

public class PricingInquiryResultActivity extends AbstractSimpleUpActionBarActivity {

    /**
     * Set by fillViews from the intent extra, -1 when absent, and stored before the lookup so the
     * print menu has it even when loading fails.
     */
    private int inquiryId;
    @Bind(R.id.carNameTV)
    TextView carNameTV;
    @Bind(R.id.estimatedPriceTV)
    TextView estimatedPriceTV;
    @Bind(R.id.dateTV)
    TextView dateTV;
    @Bind(R.id.modelTV)
    TextView modelTV;
    @Bind(R.id.colorTV)
    TextView colorTV;
    @Bind(R.id.yearBuiltShamsiTV)
    TextView yearBuiltShamsiTV;
    @Bind(R.id.yearBuiltMiladiTV)
    TextView yearBuiltMiladiTV;
    @Bind(R.id.useTV)
    TextView useTV;
    @Bind(R.id.remainingTimeOfInsuranceTV)
    TextView remainingTimeOfInsuranceTV;
    @Bind(R.id.insuranceDiscountTV)
    TextView insuranceDiscountTV;
    @Bind(R.id.bodyInsuranceTV)
    TextView bodyInsuranceTV;
    @Bind(R.id.paintOrSmoothTV)
    TextView paintOrSmoothTV;
    @Bind(R.id.replacedTV)
    TextView replacedTV;
    @Bind(R.id.engineTV)
    TextView engineTV;
    @Bind(R.id.gearboxTV)
    TextView gearboxTV;
    @Bind(R.id.suspensionTV)
    TextView suspensionTV;
    @Bind(R.id.chassisTV)
    TextView chassisTV;
    @Bind(R.id.tiresTV)
    TextView tiresTV;
    @Bind(R.id.coolerAndHeaterTV)
    TextView coolerAndHeaterTV;
    @Bind(R.id.innerItemsTV)
    TextView innerItemsTV;
    @Bind(R.id.otherAdditionalsTV)
    TextView otherAdditionalsTV;
    @Bind(R.id.secondHandDetailsLL)
    View secondHandDetailsLL;
    /**
     * Built by fillDefectNotes as one part name per line and empty when no part falls in that
     * group.
     */
    private String paintOrSmoothText;
    private String replacedText;

    @Override
    protected String getScreenName() {
        return "PricingInquiryResultActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pricing_inquiry_result);

        initUpToolbar(R.string.pricing_result_title);
        // ButterKnife looks views up in the content view, so this must follow setContentView and
        // precede fillViews, which writes to the bound fields.
        bindViews();

        // A missing Id extra gives -1, which goes to the repository like any other id; a null
        // result makes fillViews show a toast and finish.
        fillViews(getIntent().getIntExtra("Id", -1));
    }

    private void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu, and with it the print item, is inflated only on KitKat and later; on older
        // releases only what super adds appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getMenuInflater().inflate(R.menu.menu_pricing_inquiry_result, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the printable screen for the inquiry stored by fillViews, then still
        // passes the item to super so other items like up-navigation keep working.
        if (item.getItemId() == R.id.page) {
            Intent intent = new Intent(this, PrintablePricingInquiryResultActivity.class);
            // The extra key matches the one onCreate reads, so the printable screen receives the
            // id this screen was opened with.
            intent.putExtra("Id", inquiryId);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.helpFAB)
    void help() {
        // Inflated with a null parent because the view is handed to the dialog rather than
        // attached to this layout; the help button itself is passed to show.
        View helpView = LayoutInflater.from(this).inflate(R.layout.help_pricing_result, null);
        new HelpDialog(this, helpView).show(findViewById(R.id.helpFAB));
    }

    private void fillViews(int inquiryId) {
        this.inquiryId = inquiryId;
        InquiryResult inquiryResult = PricingInquiryRepository.getInstance().getInquiryResult(inquiryId);
        if (inquiryResult != null) {
            CarInfo carInfo = inquiryResult.getCarInfo();
            PriceInfo priceInfo = inquiryResult.getPriceInfo();

            final Resources r = getResources();

            // The catalog's result is dereferenced directly, so the catalog must hold a model for
            // this id.
            carNameTV.setText(CarModelCatalog.getInstance().getCarModel(carInfo.getCarModelId()).getName());
            estimatedPriceTV.setText(MoneyFormatter.format(priceInfo.getEstimatedPrice()));

            // The inquiry time is in seconds; multiplying by 1000L makes the product a long, so
            // large second counts do not overflow int on the way to milliseconds.
            JalaliDate jalaliDate = DateUtils.toDisplayDate(DateUtils.fromMillis(carInfo.getInquiryTime() * 1000L));
            dateTV.setText(jalaliDate.toString());

            String modelName = priceInfo.getModelName();
            // isEmpty treats null and "" alike, hiding the row in both cases; VISIBLE is set
            // explicitly in the other branch.
            if (TextUtils.isEmpty(modelName)) {
                modelTV.setVisibility(View.GONE);
            } else {
                modelTV.setVisibility(View.VISIBLE);
                modelTV.setText(modelName);
            }

            // A use value of -1 hides the whole second-hand block and returns early, so every
            // field below keeps what the layout gave it.
            if (carInfo.getUse() == -1) {
                secondHandDetailsLL.setVisibility(View.GONE);
                return;
            }

            // colorIndex, and likewise the insurance time and discount indexes below, must lie
            // within the matching resource array or the lookup throws
            // ArrayIndexOutOfBoundsException.
            colorTV.setText(r.getStringArray(R.array.car_color_values)[carInfo.getColorIndex()]);
            // The next statement formats the Gregorian year with Locale.US so its digits stay
            // ASCII on any device locale, prefixed by spaces and a slash to sit beside this one.
            yearBuiltShamsiTV.setText(String.valueOf(carInfo.getYearBuilt()));
            // Shamsi year + 621 gives the Gregorian year
            yearBuiltMiladiTV.setText(String.format(Locale.US, "  /   %d", carInfo.getYearBuilt() + 621));
            useTV.setText(getString(R.string.car_use, carInfo.getUse() == -1 ? getString(R.string.too_much) : String.valueOf(carInfo.getUse())));
            remainingTimeOfInsuranceTV.setText(r.getStringArray(R.array.car_remaining_time_of_insurance_values)[carInfo.getRemainingTimeOfInsurance()]);
            // Only the value 4 is drawn in red; other indexes keep the default color.
            if (carInfo.getRemainingTimeOfInsurance() == 4)
                remainingTimeOfInsuranceTV.setTextColor(AppUtils.getColor(R.color.red));

            insuranceDiscountTV.setText(r.getStringArray(R.array.car_insurance_discount_values)[carInfo.getInsuranceDiscount()]);

            bodyInsuranceTV.setText(carInfo.hasBodyInsurance() ? getString(R.string.yes) : getString(R.string.no));
            // Must run before the two checks below, because it resets and fills paintOrSmoothText
            // and replacedText.
            fillDefectNotes(carInfo);

            // An empty list shows the localized "no" in the default color; otherwise the part
            // names appear in red.
            if (paintOrSmoothText.equals(""))
                paintOrSmoothTV.setText(getString(R.string.no));
            else {
                paintOrSmoothTV.setText(paintOrSmoothText);
                paintOrSmoothTV.setTextColor(AppUtils.getColor(R.color.red));
            }

            if (replacedText.equals(""))
                replacedTV.setText(getString(R.string.no));
            else {
                replacedTV.setText(replacedText);
                replacedTV.setTextColor(AppUtils.getColor(R.color.red));
            }

            // Any score below the maximum of 5 is drawn in red: 4 shows "80%" in red, and 5 shows
            // "100%" in the default color.
            engineTV.setText(formatPercent(carInfo.getEngineHealth()));
            if (carInfo.getEngineHealth() < 5)
                engineTV.setTextColor(AppUtils.getColor(R.color.red));

            gearboxTV.setText(formatPercent(carInfo.getGearboxHealth()));
            if (carInfo.getGearboxHealth() < 5)
                gearboxTV.setTextColor(AppUtils.getColor(R.color.red));

            suspensionTV.setText(formatPercent(carInfo.getSuspensionHealth()));
            if (carInfo.getSuspensionHealth() < 5)
                suspensionTV.setTextColor(AppUtils.getColor(R.color.red));

            chassisTV.setText(formatPercent(carInfo.getChassisHealth()));
            if (carInfo.getChassisHealth() < 5)
                chassisTV.setTextColor(AppUtils.getColor(R.color.red));

            tiresTV.setText(formatPercent(carInfo.getTiresHealth()));
            if (carInfo.getTiresHealth() < 5)
                tiresTV.setTextColor(AppUtils.getColor(R.color.red));

            coolerAndHeaterTV.setText(formatPercent(carInfo.getCoolerAndHeaterHealth()));
            if (carInfo.getCoolerAndHeaterHealth() < 5)
                coolerAndHeaterTV.setTextColor(AppUtils.getColor(R.color.red));

            innerItemsTV.setText(formatPercent(carInfo.getInnerItemsHealth()));
            if (carInfo.getInnerItemsHealth() < 5)
                innerItemsTV.setTextColor(AppUtils.getColor(R.color.red));

            // -1 means no extra equipment price and shows "no"; any other value, including 0, is
            // shown as formatted money.
            otherAdditionalsTV.setText(carInfo.getOtherAdditionalsPrice() == -1 ? getString(R.string.no) : MoneyFormatter.format(carInfo.getOtherAdditionalsPrice()));
        } else {
            // Finishing here keeps the screen from staying open with empty fields when the inquiry
            // cannot be read.
            Toaster.show(getString(R.string.inquiry_result_retrieval_failure));
            finish();
        }
    }

    // scores are on a scale of 0 to 5
    private String formatPercent(int value) {
        // Multiplying before dividing keeps whole scores exact in integer math: 3 gives 300 / 5 =
        // 60, so "60%", and 1 gives "20%".
        return value * 100 / 5 + "%";
    }

    private void fillDefectNotes(CarInfo carInfo) {

        // Both strings are reset so each call starts from empty instead of appending to notes from
        // an earlier inquiry.
        paintOrSmoothText = "";
        replacedText = "";

        // The order of these calls fixes the order of lines in each list.
        appendDefectNote(carInfo.getFrontLeftFrontCondition(), R.string.carDefectNoteFrontLeftFront);
        appendDefectNote(carInfo.getFrontLeftMidCondition(), R.string.carDefectNoteFrontLeftMid);
        appendDefectNote(carInfo.getFrontLeftBackCondition(), R.string.carDefectNoteFrontLeftBack);
        appendDefectNote(carInfo.getFrontRightFrontCondition(), R.string.carDefectNoteFrontRightFront);
        appendDefectNote(carInfo.getFrontRightMidCondition(), R.string.carDefectNoteFrontRightMid);
        appendDefectNote(carInfo.getFrontRightBackCondition(), R.string.carDefectNoteFrontRightBack);
        appendDefectNote(carInfo.getBackLeftFrontCondition(), R.string.carDefectNoteBackLeftFront);
        appendDefectNote(carInfo.getBackLeftMidCondition(), R.string.carDefectNoteBackLeftMid);
        appendDefectNote(carInfo.getBackLeftBackCondition(), R.string.carDefectNoteBackLeftBack);
        appendDefectNote(carInfo.getBackRightFrontCondition(), R.string.carDefectNoteBackRightFront);
        appendDefectNote(carInfo.getBackRightMidCondition(), R.string.carDefectNoteBackRightMid);
        appendDefectNote(carInfo.getBackRightBackCondition(), R.string.carDefectNoteBackRightBack);
        appendDefectNote(carInfo.getRoofCondition(), R.string.carDefectNoteRoof);
        appendDefectNote(carInfo.getFrontCondition(), R.string.carDefectNoteFront);
        appendDefectNote(carInfo.getBackCondition(), R.string.carDefectNoteBack);

        // drop the leading line break
        if (paintOrSmoothText.length() > 0)
            paintOrSmoothText = paintOrSmoothText.substring(1);
        // Same trim for the replaced list: "\nA\nB" becomes "A\nB"; the length checks skip empty
        // strings, where substring(1) would throw.
        if (replacedText.length() > 0)
            replacedText = replacedText.substring(1);
    }

    private void appendDefectNote(int condition, int resId) {
        // condition is used as a ConditionType ordinal, so it must lie between 0 and the enum's
        // last index or this throws ArrayIndexOutOfBoundsException.
        ConditionType ct = ConditionType.values()[condition];

        if (ct == ConditionType.healthy)
            return;

        // Each note gets a leading newline, which fillDefectNotes strips from the first note
        // afterward.
        if (ct == ConditionType.paintOrSmooth)
            paintOrSmoothText += "\n" + getString(resId);
        else if (ct == ConditionType.replaced)
            replacedText += "\n" + getString(resId);
        else {
            // any other condition counts as both painted and replaced
            paintOrSmoothText += "\n" + getString(resId);
            replacedText += "\n" + getString(resId);
        }
    }


}
