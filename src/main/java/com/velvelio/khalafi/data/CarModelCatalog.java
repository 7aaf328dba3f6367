/*
 * Lazy singleton that reads the catalog asset once on first use into a list whose entry 0 is a
 * placeholder with id 0 and the resource strings for all and choose car. Every lookup scans this
 * list: name and company lists keep its order, company names are de-duplicated, and getCar falls
 * back to the placeholder for unknown ids.
 */
package com.velvelio.khalafi.data;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.model.CarInfo;
import com.velvelio.khalafi.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The car models of assets/cars/catalog.tsv (id, brand id, company, name, first and last Persian
 * year). Entry 0 of the lists is the "choose" placeholder, and of the companies "all".
 */
public class CarModelCatalog {
    private static CarModelCatalog instance;
    private final ArrayList<CarInfo> cars = new ArrayList<>();

    public static synchronized CarModelCatalog getInstance() {
        if (instance == null)
            instance = new CarModelCatalog();
        return instance;
    }

    private CarModelCatalog() {
        cars.add(new CarInfo(0, 0, AppUtils.appContext.getString(R.string.commonAll), AppUtils.appContext.getString(R.string.choose_car), 0, 0));
        try (InputStream in = AppUtils.appContext.getAssets().open("cars/catalog.tsv")) {
            for (String line : AppUtils.readAll(in).split("\n")) {
                String[] f = line.split("\t");
                // Lines without exactly six tab fields or without a numeric first field, such as a
                // header or blank line, are skipped; a non-numeric brand or year field still
                // throws NumberFormatException.
                if (f.length == 6 && f[0].matches("\\d+"))
                    cars.add(new CarInfo(Integer.parseInt(f[0]), Integer.parseInt(f[1]), f[2], f[3], Integer.parseInt(f[4]), Integer.parseInt(f[5])));
            }
        } catch (IOException e) {
            // A missing or unreadable asset fails the first getInstance call with
            // IllegalStateException, and instance stays unset, so the next call tries again.
            throw new IllegalStateException(e);
        }
    }

    public List<CarInfo> getCars() {
        // Returns the internal list itself, so changes by a caller alter the catalog for every
        // user of it.
        return cars;
    }

    public ArrayList<String> getCarNames() {
        ArrayList<String> names = new ArrayList<>();
        for (CarInfo car : cars)
            names.add(car.getName());
        return names;
    }

    public ArrayList<String> getCompanies() {
        ArrayList<String> companies = new ArrayList<>();
        for (CarInfo car : cars)
            if (!companies.contains(car.getCompany()))
                companies.add(car.getCompany());
        return companies;
    }

    public ArrayList<String> getCarNamesOfCompany(String company) {
        ArrayList<String> names = new ArrayList<>();
        // Starts at 1 so the placeholder is never offered for a company; the company comparison
        // ignores case.
        for (int i = 1; i < cars.size(); i++)
            if (cars.get(i).getCompany().equalsIgnoreCase(company))
                names.add(cars.get(i).getName());
        return names;
    }

    /**
     * @return the model, or the placeholder when the id is unknown
     */
    public CarInfo getCar(int modelId) {
        for (CarInfo car : cars)
            if (car.getId() == modelId)
                return car;
        return cars.get(0);
    }

    public CarInfo getCarModel(int modelId) {
        return getCar(modelId);
    }

    /**
     * @return the first model of the brand, whose company is the brand's name
     */
    public Brand getBrand(int brandId) {
        // The placeholder has brand id 0, so getBrand(0) returns the all company name; an unknown
        // id gives "-".
        for (CarInfo car : cars)
            if (car.getBrandId() == brandId)
                return new Brand(car.getCompany());
        return new Brand("-");
    }

    public static class Brand {
        private final String name;

        Brand(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
