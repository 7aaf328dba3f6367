/*
 * Runs a car-pricing form that chains year, company and model spinners, fills condition spinners,
 * seven health sliders and two grids of body parts, and copies all of it to and from a CarRecord.
 * load() reads the catalog singletons, builds every adapter, then either restores values from
 * savedCar or, on refresh, resets them to defaults. The listeners from setListeners() keep the
 * chain in step: a year choice narrows the companies, a company choice narrows the models, a model
 * choice updates selectedCar, and each of the three re-suggests the odometer. saveToRecord() runs
 * on onPause and before a bill id change, writing the widget state back into savedCar and then
 * calling onRecordSaved(). Subclasses supply reloadSource, createRecord and onRecordSaved.
 */
package com.velvelio.khalafi.fragment;

import android.content.res.Resources;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvelio.core.data.model.CarRecord;
import com.velvelio.core.data.model.ConditionType;
import com.velvelio.khalafi.R;
import com.velvelio.khalafi.adapter.PaintItemAdapter;
import com.velvelio.khalafi.adapter.ReplacedItemAdapter;
import com.velvelio.khalafi.adapter.YearAdapter;
import com.velvelio.khalafi.dialog.HelpDialog;
import com.velvelio.khalafi.listener.BillIdListener;
import com.velvelio.khalafi.data.BillManager;
import com.velvelio.khalafi.data.CarModelCatalog;
import com.velvelio.khalafi.manager.YearModelIndex;
import com.velvelio.khalafi.model.CarInfo;
import com.velvelio.khalafi.model.PaintItem;
import com.velvelio.khalafi.util.AppUtils;
import com.velvelio.khalafi.util.MoneyFormatter;
import com.velvelio.khalafi.util.MoneyTextWatcher;
import com.velvelio.khalafi.util.date.DateUtils;
import com.velvelio.ui.IncrementView;
import com.velvelio.ui.toast.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * createRecord must leave savedCar non-null, because saveToRecord dereferences it right after
 * calling it; reloadSource runs at the start of load(false), before the catalog is read.
 */
public abstract class AbstractPricingFragment extends BaseFragment implements BillIdListener {
    // View Bindings
    @Bind(R.id.companySp)
    Spinner companySp;
    @Bind(R.id.carSp)
    Spinner carSp;
    @Bind(R.id.yearSp)
    Spinner yearSp;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Index 0 means the car has body insurance and index 1 means it has none; load and
     * saveToRecord both depend on this order.
     */
    @Bind({R.id.rb_body_insurance_have, R.id.rb_body_insurance_dont_have})
    RadioButton[] bodyInsuranceHaveRB;
    @Bind(R.id.odometerET)
    EditText odometerET;
    @Bind(R.id.insuranceSp)
    Spinner insuranceSp;
    @Bind(R.id.insuranceDiscountSp)
    Spinner insuranceDiscountSp;
    @Bind(R.id.colorSp)
    Spinner colorSp;
    @Bind(R.id.odometerInc)
    IncrementView odometerInc;
    @Bind(R.id.paintOrSmoothGrid)
    GridView paintOrSmoothGrid;
    @Bind(R.id.replacedGrid)
    GridView replacedGrid;
    @Bind(R.id.engineTV)
    TextView engineTV;
    @Bind(R.id.engineHealthBar)
    DiscreteSeekBar engineHealthBar;
    @Bind(R.id.gearboxTV)
    TextView gearboxTV;
    @Bind(R.id.gearboxHealthBar)
    DiscreteSeekBar gearboxHealthBar;
    @Bind(R.id.chassisTV)
    TextView chassisTV;
    @Bind(R.id.chassisHealthBar)
    DiscreteSeekBar chassisHealthBar;
    @Bind(R.id.suspensionTV)
    TextView suspensionTV;
    @Bind(R.id.suspensionHealthBar)
    DiscreteSeekBar suspensionHealthBar;
    @Bind(R.id.tiresTV)
    TextView tiresTV;
    @Bind(R.id.tiresHealthBar)
    DiscreteSeekBar tiresHealthBar;
    @Bind(R.id.coolerAndHeaterTV)
    TextView coolerAndHeaterTV;
    @Bind(R.id.coolerAndHeaterHealthBar)
    DiscreteSeekBar coolerAndHeaterHealthBar;
    @Bind(R.id.innerItemsTV)
    TextView innerItemsTV;
    @Bind(R.id.innerItemsHealthBar)
    DiscreteSeekBar innerItemsHealthBar;
    @Bind(R.id.otherAdditionalsET)
    EditText otherAdditionalsET;
    @Bind(R.id.otherAdditionalsInc)
    IncrementView otherAdditionalsInc;
    @Bind(R.id.pricingThroughInternet)
    View pricingThroughInternet;


    /**
     * Backing list of companyAdapter; updateCompanies clears and refills it in place, so it must
     * be the same instance the adapter was built with.
     */
    private ArrayList<String> companyList;
    /**
     * Backing list of carAdapter; updateCarModels clears and refills it in place for the same
     * reason.
     */
    private ArrayList<String> carList;
    /**
     * Entry 0 is moved to the localized "all" string by ensureAllOption and is used as the leading
     * "any company" choice.
     */
    private ArrayList<String> allCompanies;
    /**
     * Looked up by selectedCarPosition as if its positions match carCatalog; entry 0 is the
     * placeholder shown when no company is chosen.
     */
    private ArrayList<String> allCarNames;
    private ArrayAdapter<String> companyAdapter;
    private ArrayAdapter<String> carAdapter;

    /**
     * The filter loops start at 1, so entry 0 is never offered as a match; it is only the fallback
     * when a selection cannot be resolved.
     */
    protected List<CarInfo> carCatalog;


    /**
     * One list shared by both grid adapters, so a click in either grid changes the item the other
     * grid shows.
     */
    ArrayList<PaintItem> paintItems = new ArrayList<>();
    ArrayList<String> yearNames = new ArrayList<>();
    /**
     * These positions are recorded while loadPaintItems appends each part, and saveToRecord reads
     * the parts back through them.
     */
    int hoodIndex;
    int roofIndex;
    int doorIndex;
    int fenderIndex;
    int trunkIndex;
    int grilleIndex;
    int headlightIndex;
    int bumperIndex;
    int mirrorIndex;
    int wheelIndex;
    int lampIndex;
    int glassIndex;
    int wingIndex;
    int sideIndex;
    int bonnetIndex;
    /**
     * Used in load to read the color, rating and discount arrays, so it must be set before load
     * runs.
     */
    Resources resources;
    /**
     * Its company and name are used to restore the spinner selections each time the company and
     * model lists are rebuilt.
     */
    CarInfo selectedCar;
    /**
     * Record being edited; when it is null, load takes the model from the bill of pendingCarId and
     * saveToRecord creates a new record.
     */
    CarRecord savedCar;
    /**
     * Bill id received through onBillIdChanged; load reads its model id when savedCar is null.
     */
    int pendingCarId;

    protected AbstractPricingFragment(String title) {
        super(title);
    }

    /**
     * The listeners read carCatalog, companyList, carList and yearNames, all of which load fills.
     */
    void setListeners() {
        carSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Turns the displayed model name back into its catalog position, since carList is
                // filtered and its positions differ from the catalog's.
                selectedCar = carCatalog.get(selectedCarPosition());
                updateOdometer();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        companySp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position is the company's index in companyList, where 0 means any company.
                updateCarModels(position);

                // reset odometer
                updateOdometer();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        yearSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes yearNames, where 0 is the "all years" label and later entries
                // are year numbers.
                updateCompanies(position);

                // reset odometer
                updateOdometer();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        odometerET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Formats the additionals field as money; saveToRecord reads it back with
        // MoneyFormatter.parse.
        otherAdditionalsET.addTextChangedListener(new MoneyTextWatcher(otherAdditionalsET));
    }

    /**
     * Posts load(false) 500 ms later on a Handler bound to the calling thread's Looper, so
     * reloadSource also runs at that point.
     */
    void scheduleLoad() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                load(false);
            }
        }, 500L);
    }

    /**
     * Returns the companies for a year position without touching companyList. Position 0 gives
     * every company; any other gives allCompanies entry 0 and then each company, once and in
     * catalog order, that has a model whose id YearModelIndex lists for that year.
     */
    private ArrayList<String> carNamesFor(int index) {
        ArrayList<String> carNames = new ArrayList<>();
        if (index != 0) {
            carNames.add(allCompanies.get(0));
            // Positions from 1 up hold digit strings, because load adds the years after the single
            // label.
            int selectedYear = Integer.valueOf(yearNames.get(index));
            List<Integer> allowedModels = YearModelIndex.getInstance().getModelIds(selectedYear);
            CarInfo carInfo;
            for (int j = 1; j < carCatalog.size(); j++) {
                carInfo = carCatalog.get(j);
                if (allowedModels.contains(carInfo.getId()) && !carNames.contains(carInfo.getCompany()))
                    carNames.add(carInfo.getCompany());
            }
        } else {
            // A clone, so later edits to companyList, such as the clear in updateCompanies, leave
            // allCompanies intact.
            carNames = (ArrayList<String>) allCompanies.clone();
        }
        return carNames;
    }

    /**
     * Applies the same filter as carNamesFor but refills companyList in place, so the existing
     * adapter picks up the change.
     */
    private void updateCompanies(int index) {
        companyList.clear();
        if (index == 0) {
            companyList.addAll(allCompanies);
        } else {
            companyList.add(allCompanies.get(0));
            int selectedYear = Integer.valueOf(yearNames.get(index));
            List<Integer> allowedModels = YearModelIndex.getInstance().getModelIds(selectedYear);
            CarInfo carInfo;
            for (int j = 1; j < carCatalog.size(); j++) {
                carInfo = carCatalog.get(j);
                if (allowedModels.contains(carInfo.getId()) && !companyList.contains(carInfo.getCompany()))
                    companyList.add(carInfo.getCompany());
            }
        }
        // The new company list may have moved or dropped the current car's company;
        // companyPosition falls back to 0 when it is missing.
        companyAdapter.notifyDataSetChanged();
        int ind = companyPosition(selectedCar.getCompany());
        companySp.setSelection(ind);
        // Called directly so the model list is rebuilt for the chosen company even when
        // setSelection does not fire the company listener.
        updateCarModels(ind);
    }

    /**
     * Rebuilds carList for a company position. Company 0 means any company and adds the
     * placeholder name first; a year position of 0 allows every catalog id. Example: with a named
     * company and year 1399, the list holds, in catalog order from entry 1, each model of that
     * company, matched ignoring case, whose id is listed for 1399.
     */
    private void updateCarModels(int index) {
        // Reads the year spinner directly, so the models always follow the current year choice,
        // whichever spinner triggered the call.
        int carYearIndex = yearSp.getSelectedItemPosition();
        String companyName = companyList.get(index);
        carList.clear();
        if (index == 0)
            carList.add(allCarNames.get(0));
        List<Integer> allowedModels;
        if (carYearIndex == 0) {
            allowedModels = new ArrayList<>();
            for (int j = 0; j < carCatalog.size(); j++)
                allowedModels.add(carCatalog.get(j).getId());
        } else {
            int selectedYear = Integer.valueOf(yearNames.get(carYearIndex));
            allowedModels = YearModelIndex.getInstance().getModelIds(selectedYear);
        }
        CarInfo carInfo;
        for (int j = 1; j < carCatalog.size(); j++) {
            carInfo = carCatalog.get(j);
            boolean matching = true;
            if (index != 0) {
                if (!companyName.equalsIgnoreCase(carInfo.getCompany()))
                    matching = false;
            }
            if (matching && allowedModels.contains(carInfo.getId())) {
                carList.add(carInfo.getName());
            }
        }
        carAdapter.notifyDataSetChanged();
        // Reselects the previous model by name if it is still listed, otherwise position 0.
        int ind = carPosition(selectedCar.getName());
        carSp.setSelection(ind);
        // Resolves selectedCar again from the name now shown, so it matches the spinner even after
        // the fallback to position 0.
        int actualIndex = selectedCarPosition();
        selectedCar = carCatalog.get(actualIndex);
    }

    /**
     * Suggests 20000 per year of age. Example: current year 1402 and selected 1399 give 60000. For
     * the current year it uses the part of the year gone by, with integer division: month 7 gives
     * 140000 / 12 = 11666. The "all years" label fails the digit check and leaves the field
     * unchanged.
     */
    void updateOdometer() {
        int year = currentYear();
        String selection = (String) yearSp.getSelectedItem();
        if (selection.matches("\\d+")) {
            int actual = Integer.valueOf(selection);
            int odometerSuggest = (20000)*(year-actual);
            if (odometerSuggest == 0)
                odometerSuggest = 20000 * currentMonth() / 12;
            odometerET.setText(String.valueOf(odometerSuggest));
        }
    }

    /**
     * Year spinner entries are built from this same value, so the subtraction in updateOdometer
     * compares years in one calendar.
     */
    int currentYear() {
        return DateUtils.toDisplayDate(DateUtils.fromMillis(System.currentTimeMillis())).getYear();
    }

    int currentMonth() {
        return DateUtils.toDisplayDate(DateUtils.fromMillis(System.currentTimeMillis())).getMonth();
    }

    /**
     * refresh passes true, which skips reloadSource and resets the widgets to defaults when
     * savedCar is null. With false and no savedCar, the condition widgets keep whatever they
     * already show.
     */
    void load(boolean doNotLoadPreferences) {
        if (!doNotLoadPreferences)
            reloadSource();
        carCatalog = CarModelCatalog.getInstance().getCars();
        allCarNames = CarModelCatalog.getInstance().getCarNames();
        allCompanies = CarModelCatalog.getInstance().getCompanies();

        // The label comes first, then every year from the current one down to 1380 inclusive; with
        // a current year of 1402 that gives 23 years plus the label, 24 entries.
        yearNames.clear();
        yearNames.add(getString(R.string.allYears));
        int currentYear = currentYear();
        for (int i = currentYear; i >= 1380; i--)
            yearNames.add(String.valueOf(i));
        YearAdapter yearAdapter = new YearAdapter(getContext(), yearNames);
        yearAdapter.notifyDataSetChanged();
        yearSp.setAdapter(yearAdapter);
        // Must follow setAdapter, because findYearPosition scans the items through the spinner.
        int yearSelectionIndex = findYearPosition();
        yearSp.setSelection(yearSelectionIndex);

        // carNamesFor copies allCompanies entry 0 before it is normalized, so ensureAllOption then
        // corrects both lists.
        companyList = carNamesFor(yearSelectionIndex);
        ensureAllOption();

        companyAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_pricing_carinfo_item, companyList);
        companyAdapter.notifyDataSetChanged();
        companySp.setAdapter(companyAdapter);

        // A model id of 0 or less counts as unset, so the model then comes from the pending bill.
        if (savedCar != null && savedCar.getCarModelId() > 0) {
            selectedCar = CarModelCatalog.getInstance().getCar(savedCar.getCarModelId());
        } else {
            selectedCar = CarModelCatalog.getInstance().getCar(BillManager.getInstance().getBill(pendingCarId).getCarModelId());
        }

        // Position 0 is applied explicitly only on refresh; otherwise the spinner keeps its
        // current selection.
        int selectionPosition = companyPosition(selectedCar.getCompany());
        if (selectionPosition != 0)
            companySp.setSelection(selectionPosition);
        else if (doNotLoadPreferences)
            companySp.setSelection(0);

        // Uses the catalog's model list for the company, not the year filter; listener callbacks
        // later rebuild it through updateCarModels.
        if (selectionPosition != 0)
            carList = CarModelCatalog.getInstance().getCarNamesOfCompany(companyList.get(selectionPosition));
        else
            carList = (ArrayList<String>) allCarNames.clone();

        carAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_pricing_carinfo_item, carList);
        carAdapter.notifyDataSetChanged();
        carSp.setAdapter(carAdapter);

        // saveToRecord stores spinner positions into these arrays, so their order must stay stable
        // or saved records will point to the wrong entries.
        ArrayAdapter<String> colorAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_pricing_carinfo_item, resources.getStringArray(
                R.array.colors));
        colorAdapter.notifyDataSetChanged();
        colorSp.setAdapter(colorAdapter);

        ArrayAdapter<String> insuranceAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_pricing_carinfo_item, resources.getStringArray(
                R.array.ratings));
        insuranceAdapter.notifyDataSetChanged();
        insuranceSp.setAdapter(insuranceAdapter);

        ArrayAdapter<String> discountAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_pricing_carinfo_item, resources.getStringArray(
                R.array.discounts));
        discountAdapter.notifyDataSetChanged();
        insuranceDiscountSp.setAdapter(discountAdapter);

        if (savedCar != null) {
            colorSp.setSelection(savedCar.getColor());
            insuranceSp.setSelection(savedCar.getInsurance());
            insuranceDiscountSp.setSelection(savedCar.getInsuranceDiscount());
            // true selects index 0 ("have") and false selects index 1.
            bodyInsuranceHaveRB[savedCar.hasBodyInsurance() ? 0 : 1].setChecked(true);
            engineHealthBar.setProgress(savedCar.getEngineHealth());
            gearboxHealthBar.setProgress(savedCar.getGearboxHealth());
            chassisHealthBar.setProgress(savedCar.getChassisHealth());
            suspensionHealthBar.setProgress(savedCar.getSuspensionHealth());
            tiresHealthBar.setProgress(savedCar.getTiresHealth());
            coolerAndHeaterHealthBar.setProgress(savedCar.getCoolerAndHeaterHealth());
            innerItemsHealthBar.setProgress(savedCar.getInnerItemsHealth());
            // -1 is the "no value" marker that saveToRecord writes for an empty or zero amount, so
            // the field stays blank.
            if (savedCar.getOtherAdditionals() != -1) {
                long additionals = savedCar.getOtherAdditionals();
                otherAdditionalsET.setText(MoneyFormatter.format(additionals));
            }
        }


        else if (doNotLoadPreferences) {
            // Refresh defaults: first entry in each spinner, no body insurance, 5 on every health
            // bar and an empty additionals field.
            colorSp.setSelection(0);
            insuranceSp.setSelection(0);
            insuranceDiscountSp.setSelection(0);
            bodyInsuranceHaveRB[1].setChecked(true);
            engineHealthBar.setProgress(5);
            gearboxHealthBar.setProgress(5);
            chassisHealthBar.setProgress(5);
            suspensionHealthBar.setProgress(5);
            tiresHealthBar.setProgress(5);
            coolerAndHeaterHealthBar.setProgress(5);
            innerItemsHealthBar.setProgress(5);
            otherAdditionalsET.setText("");
        }

        otherAdditionalsInc.bindEditText(otherAdditionalsET);
        odometerInc.bindEditText(odometerET);

        bindHealthBars();

        loadPaintItems();
    }

    private void bindHealthBars() {
        bindHealthBar(engineHealthBar, engineTV, R.string.engine);
        bindHealthBar(gearboxHealthBar, gearboxTV, R.string.gearbox);
        bindHealthBar(chassisHealthBar, chassisTV, R.string.chassis);
        bindHealthBar(suspensionHealthBar, suspensionTV, R.string.suspension);
        bindHealthBar(tiresHealthBar, tiresTV, R.string.tires);
        bindHealthBar(coolerAndHeaterHealthBar, coolerAndHeaterTV, R.string.coolerAndHeater);
        bindHealthBar(innerItemsHealthBar, innerItemsTV, R.string.innerItem);
    }

    /**
     * Each move of the bar sets the label to the resource string, a space and the value, for
     * example "<engine label> 7".
     */
    private void bindHealthBar(DiscreteSeekBar seekBar, final TextView textView, final int label) {
        final String initialText = getString(label) + " ";
        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                textView.setText(initialText + value);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
    }

    /**
     * Builds 15 parts in a fixed order; each index field is taken as the list size just before its
     * part is appended. Saved conditions are enum ordinals read back through
     * ConditionType.values(), so reordering that enum changes the meaning of stored records.
     */
    private void loadPaintItems() {
        paintItems.clear();
        if (savedCar == null) {
            hoodIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.HoodLong, ConditionType.healthy));
            roofIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Roof, ConditionType.healthy));
            fenderIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Fender, ConditionType.healthy));
            doorIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Door, ConditionType.healthy));
            grilleIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Grille, ConditionType.healthy));
            trunkIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Trunk, ConditionType.healthy));
            bumperIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Bumper, ConditionType.healthy));
            headlightIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Headlight, ConditionType.healthy));
            mirrorIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Mirror, ConditionType.healthy));
            wheelIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Wheel, ConditionType.healthy));
            lampIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Lamp, ConditionType.healthy));
            glassIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Glass, ConditionType.healthy));
            sideIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Side, ConditionType.healthy));
            wingIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Wing, ConditionType.healthy));
            bonnetIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.bonnet, ConditionType.healthy));
        } else {
            hoodIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.HoodLong, ConditionType.values()[savedCar.getHoodCondition()]));
            roofIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Roof, ConditionType.values()[savedCar.getRoofCondition()]));
            fenderIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Fender, ConditionType.values()[savedCar.getFenderCondition()]));
            doorIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Door, ConditionType.values()[savedCar.getDoorCondition()]));
            grilleIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Grille, ConditionType.values()[savedCar.getGrilleCondition()]));
            trunkIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Trunk, ConditionType.values()[savedCar.getTrunkCondition()]));
            bumperIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Bumper, ConditionType.values()[savedCar.getBumperCondition()]));
            headlightIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Headlight, ConditionType.values()[savedCar.getHeadlightCondition()]));
            mirrorIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Mirror, ConditionType.values()[savedCar.getMirrorCondition()]));
            wheelIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Wheel, ConditionType.values()[savedCar.getWheelCondition()]));
            lampIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Lamp, ConditionType.values()[savedCar.getLampCondition()]));
            glassIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Glass, ConditionType.values()[savedCar.getGlassCondition()]));
            sideIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Side, ConditionType.values()[savedCar.getSideCondition()]));
            wingIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.Wing, ConditionType.values()[savedCar.getWingCondition()]));
            bonnetIndex = paintItems.size();
            paintItems.add(new PaintItem(R.string.bonnet, ConditionType.values()[savedCar.getBonnetCondition()]));
        }

        // Both adapters wrap the same paintItems list; each click handler notifies both so the two
        // grids show one consistent state.
        final PaintItemAdapter paintItemAdapter = new PaintItemAdapter(getActivity(), paintItems);
        paintOrSmoothGrid.setAdapter(paintItemAdapter);
        final ReplacedItemAdapter replacedItemAdapter = new ReplacedItemAdapter(getActivity(), paintItems);
        replacedGrid.setAdapter(replacedItemAdapter);

        paintOrSmoothGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A part cannot be both painted and replaced, so the replaced mark is cleared
                // before the paint state moves on.
                PaintItem paintItem = paintItems.get(position);
                // drop from replaced section first
                paintItem.dropReplaced();
                replacedItemAdapter.notifyDataSetChanged();

                paintItem.incrementState();
                paintItemAdapter.notifyDataSetChanged();
            }
        });

        replacedGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PaintItem paintItem = paintItems.get(position);
                // If the part ends up replaced, its paint state is cleared, matching the rule in
                // the paint grid handler.
                paintItem.incrementReplaced();
                if (paintItem.isReplaced())
                    paintItem.dropState();
                replacedItemAdapter.notifyDataSetChanged();
                paintItemAdapter.notifyDataSetChanged();
            }
        });
    }



    /**
     * Each help handler follows the same pattern: inflate the shared help layout, set the message
     * for one health bar, and show the dialog anchored to the icon that was tapped.
     */
    @OnClick(R.id.engineHelp)
    void engineHelp() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_help_pricing, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(R.string.dialogHeathBarEngine);
        HelpDialog helpDialog = new HelpDialog(getContext(), view);
        helpDialog.show(findViewById(R.id.engineHelp));
    }

    @OnClick(R.id.gearboxHelp)
    void gearboxHelp() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_help_pricing, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(R.string.dialogHeathBarGearbox);
        HelpDialog helpDialog = new HelpDialog(getContext(), view);
        helpDialog.show(findViewById(R.id.gearboxHelp));
    }

    @OnClick(R.id.chassisHelp)
    void chassisHelp() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_help_pricing, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(R.string.dialogHeathBarChassis);
        HelpDialog helpDialog = new HelpDialog(getContext(), view);
        helpDialog.show(findViewById(R.id.chassisHelp));
    }

    @OnClick(R.id.suspensionHelp)
    void suspensionHelp() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_help_pricing, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(R.string.dialogHeathbarSuspension);
        HelpDialog helpDialog = new HelpDialog(getContext(), view);
        helpDialog.show(findViewById(R.id.suspensionHelp));
    }

    @OnClick(R.id.tiresHelp)
    void tiresHelp() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_help_pricing, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(R.string.dialogHeathbarTires);
        HelpDialog helpDialog = new HelpDialog(getContext(), view);
        helpDialog.show(findViewById(R.id.tiresHelp));
    }

    @OnClick(R.id.coolerAndHeaterHelp)
    void coolerAndHeatherHelp() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_help_pricing, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(R.string.diaogHeathbarCoolerAndHeator);
        HelpDialog helpDialog = new HelpDialog(getContext(), view);
        helpDialog.show(findViewById(R.id.coolerAndHeaterHelp));
    }

    @OnClick(R.id.innerItemsHelp)
    void innerItemsHelp() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_help_pricing, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(R.string.dialogHeathBarInnerItems);
        HelpDialog helpDialog = new HelpDialog(getContext(), view);
        helpDialog.show(findViewById(R.id.innerItemsHelp));
    }

    /**
     * Clearing savedCar makes load(true) take the model from the pending bill and apply the
     * defaults; the next saveToRecord then creates a new record through createRecord.
     */
    @OnClick(R.id.refresh)
    void refresh() {
        savedCar = null;
        load(true);
        Toaster.show(getString(R.string.aiBrandNewCarWarning));
    }

    /**
     * Moves the localized "all" string to position 0. In allCompanies it is expected to be present
     * already; in companyList it is removed if present and then inserted at the front.
     */
    private void ensureAllOption() {
        String allString = getString(R.string.commonAll);
        if (!allCompanies.get(0).equalsIgnoreCase(allString)) {
            allCompanies.remove(allCompanies.indexOf(allString));
            allCompanies.add(0, allString);
        }
        if (!companyList.get(0).equalsIgnoreCase(allString)) {
            int index = companyList.indexOf(allString);
            if (index != -1)
                companyList.remove(index);
            companyList.add(0, allString);
        }
    }

    /**
     * Returns the last spinner position whose text equals the saved year, or 0 ("all years") when
     * there is no savedCar or no match, as with a year of 0 saved from the label.
     */
    private int findYearPosition() {
        int position = 0;
        if (savedCar != null) {
            String val = String.valueOf(savedCar.getYear());
            for (int i = 0; i < yearSp.getCount(); i++) {
                Object fromSpinner = yearSp.getItemAtPosition(i);
                if (fromSpinner.equals(val)) {
                    position = i;
                }
            }
        }
        return position;
    }

    /**
     * A missing name maps to 0, the "all" entry, so callers always get a valid position.
     */
    private int companyPosition(String selection) {
        int i = companyList.indexOf(selection);
        return i == -1 ? 0 : i;
    }

    /**
     * A missing name maps to 0, the first model entry.
     */
    private int carPosition(String selection) {
        int i = carList.indexOf(selection);
        return i == -1 ? 0 : i;
    }

    /**
     * Takes the position of the shown name in allCarNames as the catalog position; an unknown name
     * gives 0. Only when that position is past the end of carCatalog does it search the catalog by
     * name, ignoring case, and it falls back to 0 if nothing matches.
     */
    public int selectedCarPosition() {
        String selection = carSp.getSelectedItem().toString();
        int indexFromAllCarNames = allCarNames.indexOf(selection);
        if (indexFromAllCarNames == -1)
            indexFromAllCarNames = 0;
        if (indexFromAllCarNames < carCatalog.size())
            return indexFromAllCarNames;
        for (int i = 0; i < carCatalog.size(); i++) {
            if (carCatalog.get(i).getName().equalsIgnoreCase(selection))
                return i;
        }
        return 0;
    }

    void saveToRecord() {
        if (savedCar == null)
            createRecord();

        savedCar.setTimestamp(AppUtils.now());
        // selectedCar is resolved again here so the stored index and model id come from what the
        // spinner shows at save time.
        int index = selectedCarPosition();
        selectedCar = carCatalog.get(index);
        savedCar.setCarIndex(index);
        savedCar.setCarModelId(selectedCar.getId());
        savedCar.setColor(colorSp.getSelectedItemPosition());
        String yearString = (String) yearSp.getSelectedItem();
        // The "all years" label is stored as year 0, which findYearPosition maps back to position
        // 0.
        savedCar.setYear(yearString.matches("\\d+") ? Integer.valueOf(yearString) : 0);
        savedCar.setInsurance(insuranceSp.getSelectedItemPosition());
        savedCar.setInsuranceDiscount(insuranceDiscountSp.getSelectedItemPosition());
        savedCar.setHasBodyInsurance(bodyInsuranceHaveRB[0].isChecked());
        savedCar.setRoofCondition(paintItems.get(roofIndex).getCondition().ordinal());
        savedCar.setHoodCondition(paintItems.get(hoodIndex).getCondition().ordinal());
        savedCar.setDoorCondition(paintItems.get(doorIndex).getCondition().ordinal());
        savedCar.setFenderCondition(paintItems.get(fenderIndex).getCondition().ordinal());
        savedCar.setTrunkCondition(paintItems.get(trunkIndex).getCondition().ordinal());
        savedCar.setGrilleCondition(paintItems.get(grilleIndex).getCondition().ordinal());
        savedCar.setHeadlightCondition(paintItems.get(headlightIndex).getCondition().ordinal());
        savedCar.setBumperCondition(paintItems.get(bumperIndex).getCondition().ordinal());
        savedCar.setWheelCondition(paintItems.get(wheelIndex).getCondition().ordinal());
        savedCar.setMirrorCondition(paintItems.get(mirrorIndex).getCondition().ordinal());
        savedCar.setGlassCondition(paintItems.get(glassIndex).getCondition().ordinal());
        savedCar.setLampCondition(paintItems.get(lampIndex).getCondition().ordinal());
        savedCar.setWingCondition(paintItems.get(wingIndex).getCondition().ordinal());
        savedCar.setBonnetCondition(paintItems.get(bonnetIndex).getCondition().ordinal());
        savedCar.setSideCondition(paintItems.get(sideIndex).getCondition().ordinal());
        savedCar.setEngineHealth(engineHealthBar.getProgress());
        savedCar.setGearboxHealth(gearboxHealthBar.getProgress());
        savedCar.setChassisHealth(chassisHealthBar.getProgress());
        savedCar.setSuspensionHealth(suspensionHealthBar.getProgress());
        savedCar.setCoolerAndHeaterHealth(coolerAndHeaterHealthBar.getProgress());
        savedCar.setTiresHealth(tiresHealthBar.getProgress());
        savedCar.setInnerItemsHealth(innerItemsHealthBar.getProgress());
        long additionalDrivings = MoneyFormatter.parse(otherAdditionalsET.getText().toString());
        // Zero is stored as -1, the marker load checks before filling the field.
        savedCar.setOtherAdditionals(additionalDrivings == 0 ? -1 : additionalDrivings);

        // Runs only after every field has been written, so the hook sees the complete record.
        onRecordSaved();
    }

    @Override
    public void onPause() {
        // Saves before the base pause handling, while the bound views still hold the user's input.
        saveToRecord();
        super.onPause();
    }

    @Override
    public void onBillIdChanged(int carId) {
        // The form is saved into the current record before pendingCarId changes, so the edits
        // belong to the previous bill.
        saveToRecord();
        pendingCarId = carId;
        load(false);
    }

    abstract void reloadSource();
    protected abstract void createRecord();
    protected abstract void onRecordSaved();
}
