/*
 * Shows a saved pricing inquiry as a printable page, saves that page as a PDF, then closes itself.
 * onCreate binds the views, loads the inquiry whose id arrives in the "Id" extra, and fills the
 * text views. If the inquiry cannot be loaded, fillViews shows a toast and finishes, and printing
 * is skipped. Otherwise schedulePrint posts a PDF capture of the root layout after one second and
 * closes the screen after three. While filling the views, collectConditions writes two
 * newline-separated panel lists into shared fields that fillViews reads right after.
 */
package com.velvelio.khalafi.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velvelio.common.model.car.CarInfo;
import com.velvelio.core.data.model.ConditionType;
import com.velvelio.common.model.price.PriceInfo;
import com.velvelio.khalafi.R;
import com.velvelio.khalafi.data.CarModelCatalog;
import com.velvelio.khalafi.data.PricingInquiryRepository;
import com.velvelio.khalafi.model.InquiryResult;
import com.velvelio.khalafi.util.Analytics;
import com.velvelio.khalafi.util.AppUtils;
import com.velvelio.khalafi.util.MoneyFormatter;
import com.velvelio.khalafi.util.PdfPrinter;
import com.velvelio.khalafi.util.date.DateUtils;
import com.velvelio.khalafi.util.date.JalaliDate;
import com.velvelio.ui.toast.Toaster;

import java.io.File;
import java.util.Locale;

public class PrintablePricingInquiryResultActivity extends AbstractSimpleUpActionBarActivity {

    @Bind(R.id.carNameTV) TextView carNameTV;
    @Bind(R.id.estimatedPriceTV) TextView estimatedPriceTV;
    @Bind(R.id.dateTV) TextView dateTV;
    @Bind(R.id.modelTV) TextView modelTV;
    @Bind(R.id.colorTV) TextView colorTV;
    @Bind(R.id.yearBuiltShamsiTV) TextView yearBuiltShamsiTV;
    @Bind(R.id.yearBuiltMiladiTV) TextView yearBuiltMiladiTV;
    @Bind(R.id.useTV) TextView useTV;
    @Bind(R.id.remainingTimeOfInsuranceTV) TextView remainingTimeOfInsuranceTV;
    @Bind(R.id.insuranceDiscountTV) TextView insuranceDiscountTV;
    @Bind(R.id.bodyInsuranceTV) TextView bodyInsuranceTV;
    @Bind(R.id.paintOrSmoothTV) TextView paintOrSmoothTV;
    @Bind(R.id.replacedTV) TextView replacedTV;
    @Bind(R.id.engineTV) TextView engineTV;
    @Bind(R.id.gearboxTV) TextView gearboxTV;
    @Bind(R.id.suspensionTV) TextView suspensionTV;
    @Bind(R.id.chassisTV) TextView chassisTV;
    @Bind(R.id.tiresTV) TextView tiresTV;
    @Bind(R.id.coolerAndHeaterTV) TextView coolerAndHeaterTV;
    @Bind(R.id.innerItemsTV) TextView innerItemsTV;
    @Bind(R.id.otherAdditionalsTV) TextView otherAdditionalsTV;
    @Bind(R.id.secondHandDetailsLL) View secondHandDetailsLL;

    /**
     * Built by collectConditions and read by fillViews right after the call. An empty string means
     * no panel belongs in the list.
     */
    private String paintOrSmoothText;
    private String replacedText;

    @Override
    protected String getScreenName() {
        return "PrintablePricingInquiryResultActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printable_pricing_inquiry_result);

        initUpToolbar(R.string.printable_result_title);
        bindViews();

        // When the extra is absent, the id is -1 and is passed to the repository unchanged.
        final int inquiryId = getIntent().getIntExtra("Id", -1);
        fillViews(inquiryId);

        // fillViews calls finish() when the inquiry is missing, so isFinishing is true and neither
        // the print nor the analytics event is scheduled.
        if (!isFinishing())
            schedulePrint();
    }
    private void schedulePrint() {
        Analytics.trackEvent("Pricing", "Print", "", 0L);
        // The Handler posts to the creating thread's looper, so the capture runs about one second
        // after onCreate returns, once the filled views have been laid out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PdfPrinter.print(PrintablePricingInquiryResultActivity.this, findViewById(R.id.rootLL), createOutputFile(), 40);
            }
        }, 1000);
        //Auto close after 3 sec.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3000);
    }

    private void bindViews() {
        ButterKnife.bind(this);
    }


    final File createOutputFile() {
        // The name joins today's Jalali date text and the current millis, for example
        // "pricing_printable/<date>_<millis>.pdf" under the Downloads directory name. The millis
        // keep two prints made on the same day apart.
        return AppUtils.toFile(Environment.DIRECTORY_DOWNLOADS + "/" + "pricing_printable/" + DateUtils.toJalali(DateUtils.now()).toText() + "_" + System.currentTimeMillis() + ".pdf");
    }

    private void fillViews(int inquiryId) {
        InquiryResult inquiryResult = PricingInquiryRepository.getInstance().getInquiry(inquiryId);
        // A null result would break every carInfo call below, so the method returns right after
        // the toast and finish.
        if(inquiryResult == null) {
            Toaster.show(getString(R.string.error_loading_selected_result));
            finish();
            return;
        }

        CarInfo carInfo = inquiryResult.getCarInfo();
        PriceInfo priceInfo = inquiryResult.getPriceInfo();
        Resources resources = getResources();

        carNameTV.setText(CarModelCatalog.getInstance().getCarModel(carInfo.getModelId()).getName());
        estimatedPriceTV.setText(MoneyFormatter.format(priceInfo.getEstimatedPrice()));
        // The seconds value is widened to long before multiplying, because an int would overflow:
        // 1,700,000,000 × 1000 is far above the int maximum of about 2.1 billion.
        JalaliDate jalaliDate = DateUtils.toDisplayDate(DateUtils.fromMillis((long)carInfo.getDateSeconds() * 1000L));
        dateTV.setText(jalaliDate.toString());

        String model = priceInfo.getModel();
        // A null or empty model hides the row. VISIBLE is set back explicitly in the other branch.
        if(TextUtils.isEmpty(model)) modelTV.setVisibility(View.GONE);
        else {
            modelTV.setVisibility(View.VISIBLE);
            modelTV.setText(model);
        }

        // A usage of -1 hides the whole second-hand section and skips every field below.
        if (carInfo.getUsage() == -1) secondHandDetailsLL.setVisibility(View.GONE);
        else {
            // The stored indices select entries from string-array resources. An index beyond an
            // array's length throws ArrayIndexOutOfBoundsException.
            colorTV.setText(resources.getStringArray(R.array.colors)[carInfo.getColorIndex()]);
            yearBuiltShamsiTV.setText(String.valueOf(carInfo.getYearBuiltShamsi()));
            // The second year is the first plus 621: 1395 gives "  /   2016". Locale.US keeps the
            // digits Latin.
            yearBuiltMiladiTV.setText(String.format(Locale.US, "  /   %d", carInfo.getYearBuiltShamsi() + 621));
            useTV.setText(getString(R.string.format_kilometers, carInfo.getUsage() == -1 ? getString(R.string.unknown) : String.valueOf(carInfo.getUsage())));
            remainingTimeOfInsuranceTV.setText(resources.getStringArray(R.array.time_to_finish_or_since_insurance)[carInfo.getInsuranceRemainingIndex()]);
            // Only entry 4 of that array turns the text red.
            if(carInfo.getInsuranceRemainingIndex()==4)
            remainingTimeOfInsuranceTV.setTextColor(AppUtils.getColor(R.color.red));

            insuranceDiscountTV.setText(resources.getStringArray(R.array.discount_rate)[carInfo.getInsuranceDiscountIndex()]);
            bodyInsuranceTV.setText(carInfo.hasBodyInsurance() ? getString(R.string.yes) : getString(R.string.no));

            //collect conditions
            collectConditions(carInfo);
            //all paints
            if (paintOrSmoothText.equals("")) paintOrSmoothTV.setText(getString(R.string.no));
            else {
                // A non-empty list is shown as built and in red. An empty list shows the "no"
                // string in the default color.
                paintOrSmoothTV.setText(paintOrSmoothText);
                paintOrSmoothTV.setTextColor(AppUtils.getColor(R.color.red));
            }
            //all the replaced
            if (replacedText.equals("")) replacedTV.setText(getString(R.string.no));
            else {
                replacedTV.setText(replacedText);
                replacedTV.setTextColor(AppUtils.getColor(R.color.red));
            }

            // Conditions below 5 are drawn in red. A condition of 5 gives "100%" in the default
            // color, and 3 gives "60%" in red.
            engineTV.setText(formatPercent(carInfo.getEngineCondition()));
            if (carInfo.getEngineCondition() < 5) engineTV.setTextColor(AppUtils.getColor(R.color.red));

            gearboxTV.setText(formatPercent(carInfo.getGearboxCondition()));
            if (carInfo.getGearboxCondition() < 5) gearboxTV.setTextColor(AppUtils.getColor(R.color.red));

            suspensionTV.setText(formatPercent(carInfo.getSuspensionCondition()));
            if (carInfo.getSuspensionCondition() < 5) suspensionTV.setTextColor(AppUtils.getColor(R.color.red));

            chassisTV.setText(formatPercent(carInfo.getChassisCondition()));
            if (carInfo.getChassisCondition() < 5) chassisTV.setTextColor(AppUtils.getColor(R.color.red));

            tiresTV.setText(formatPercent(carInfo.getTiresCondition()));
            if (carInfo.getTiresCondition() < 5) tiresTV.setTextColor(AppUtils.getColor(R.color.red));

            coolerAndHeaterTV.setText(formatPercent(carInfo.getCoolerCondition()));
            if (carInfo.getCoolerCondition() < 5) coolerAndHeaterTV.setTextColor(AppUtils.getColor(R.color.red));

            innerItemsTV.setText(formatPercent(carInfo.getInnerItemsCondition()));
            if (carInfo.getInnerItemsCondition() < 5) innerItemsTV.setTextColor(AppUtils.getColor(R.color.red));

            // -1 means there are no extras and shows "no". Any other amount is formatted as money.
            otherAdditionalsTV.setText(carInfo.getOtherAdditionals() == -1L ? getString(R.string.no) : MoneyFormatter.format(carInfo.getOtherAdditionals()));
        }
    }

    private String formatPercent(int value) {
        // Multiplying before the integer division keeps steps of 20: 3 gives 300/5 = 60, so "60%".
        // A value of 1 gives "20%".
        return value*100/5 + "%";
    }

    /**
     * Resets both lists on each call, then has every panel prepend "\n" plus its name to the lists
     * its type selects. Afterwards it strips the single leading newline, so panels A and B give
     * "\nA\nB" and then "A\nB". Both lists stay "" when every panel is healthy.
     */
    private void collectConditions(CarInfo carInfo) {
        paintOrSmoothText = "";
        replacedText = "";

        appendCondition(carInfo.getCondition1(), R.string.first_panal);
        appendCondition(carInfo.getCondition2(), R.string.second_panal);
        appendCondition(carInfo.getCondition3(), R.string.third_panal);
        appendCondition(carInfo.getCondition4(), R.string.fourth_panal);
        appendCondition(carInfo.getCondition5(), R.string.fifth_panal);
        appendCondition(carInfo.getCondition6(), R.string.sixth_panal);
        appendCondition(carInfo.getCondition7(), R.string.seventh_panal);
        appendCondition(carInfo.getCondition8(), R.string.eighth_panal);
        appendCondition(carInfo.getCondition9(), R.string.left_wing);
        appendCondition(carInfo.getCondition10(), R.string.right_wing);
        appendCondition(carInfo.getCondition11(), R.string.bonnet);
        appendCondition(carInfo.getCondition12(), R.string.trunk);
        appendCondition(carInfo.getCondition13(), R.string.templates);
        appendCondition(carInfo.getCondition14(), R.string.lights);
        appendCondition(carInfo.getCondition15(), R.string.left_right_delicate);
        // substring(1) removes only the first character, which is the leading "\n" that
        // appendCondition added.
        if(paintOrSmoothText.length()>0) paintOrSmoothText = paintOrSmoothText.substring(1);
        if(replacedText.length()>0) replacedText = replacedText.substring(1);
    }

    private void appendCondition(int index, int nameStringId) {
        // index is taken as a ConditionType ordinal, so the stored ints must follow the enum's
        // declaration order. An out-of-range index throws.
        ConditionType type = ConditionType.values()[index];
        if (type == ConditionType.healthy) return;
        if(type == ConditionType.paintOrSmooth) paintOrSmoothText += "\n" + getString(nameStringId);
        else if (type == ConditionType.replaced) replacedText += "\n" + getString(nameStringId);
        else {
            // Any type other than healthy, paintOrSmooth or replaced lists the panel in both
            // lists.
            paintOrSmoothText += "\n" + getString(nameStringId);
            replacedText += "\n" + getString(nameStringId);
        }
    }

}
