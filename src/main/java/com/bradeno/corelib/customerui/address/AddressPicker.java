/*
 * Builds three NumberPicker wheels from a province, city and county tree and shows them side by
 * side in an AlertDialog. Changing a province refills the city and county wheels from their first
 * entries; changing a city refills only the counties. setNames is the single place a wheel's range
 * and names change, and it puts a blank row on an empty list so every wheel keeps one readable
 * row. The wheels live as long as the picker, so show can be called again.
 */
package com.bradeno.corelib.customerui.address;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with one wheel each for province, city and county (the county wheel may be hidden);
 * the confirm button reports the names chosen.
 */
public class AddressPicker {
    private final Activity activity;
    /**
     * Held as passed, not copied. Wheel values are indexes into this list and its sublists.
     */
    private final ArrayList<Province> provinces;
    private final NumberPicker provinceWheel;
    private final NumberPicker cityWheel;
    private final NumberPicker countyWheel;
    private OnAddressPickListener listener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
        provinceWheel = new NumberPicker(activity);
        cityWheel = new NumberPicker(activity);
        countyWheel = new NumberPicker(activity);
        for (NumberPicker wheel : new NumberPicker[]{provinceWheel, cityWheel, countyWheel}) {
            // Blocking descendant focus keeps the names from being edited by typing, so no
            // keyboard opens on a tap.
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Scrolling stops at the first and last name instead of wrapping around.
            wheel.setWrapSelectorWheel(false);
        }
        setNames(provinceWheel, names(provinces), 0);
        // Fills the city and county wheels for province 0 with their first entries selected.
        fillCities(0, 0);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Always starts over at the first city and first county of the new province,
                // whatever was chosen before.
                fillCities(0, 0);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCounties(0);
            }
        });
    }

    public void setTextSize(int textSize) {
        // NumberPicker.setTextSize exists only from API 29; on older devices the call leaves the
        // size unchanged.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            // Converts sp to pixels: 16 at a scaledDensity of 2.0 gives 32 px.
            float px = textSize * activity.getResources().getDisplayMetrics().scaledDensity;
            provinceWheel.setTextSize(px);
            cityWheel.setTextSize(px);
            countyWheel.setTextSize(px);
        }
    }

    public void setHideCounty(boolean hideCounty) {
        countyWheel.setVisibility(hideCounty ? View.GONE : View.VISIBLE);
    }

    /**
     * Turns the wheels to the named places; a name not found leaves its wheel at the top.
     */
    public void setSelectedItem(String province, String city, String county) {
        // A name that is not found gives -1, which is clamped to 0.
        int p = Math.max(0, names(provinces).indexOf(province));
        // Set before fillCities, which reads the province wheel's value. A programmatic setValue
        // does not fire the change listener, so the refill below is called directly.
        provinceWheel.setValue(p);
        List<City> cities = provinces.get(p).getCities();
        int c = Math.max(0, names(cities).indexOf(city));
        // A province with no cities has no counties to look up, so an empty list stands in for
        // them.
        List<County> counties = cities.isEmpty() ? new ArrayList<County>() : cities.get(c).getCounties();
        fillCities(c, Math.max(0, names(counties).indexOf(county)));
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 gives each visible wheel an equal share; a GONE county wheel
        // leaves the two others halves.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        for (NumberPicker wheel : new NumberPicker[]{provinceWheel, cityWheel, countyWheel}) {
            // Detaches the wheels from an earlier dialog's layout, because addView throws when a
            // child already has a parent.
            if (wheel.getParent() != null) {
                ((ViewGroup) wheel.getParent()).removeView(wheel);
            }
        }
        wheels.addView(provinceWheel, params);
        wheels.addView(cityWheel, params);
        wheels.addView(countyWheel, params);
        new AlertDialog.Builder(activity)
                .setView(wheels)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onAddressPicked(selected(provinceWheel), selected(cityWheel),
                                    countyWheel.getVisibility() == View.VISIBLE ? selected(countyWheel) : "");
                        }
                    }
                })
                .show();
    }

    private void fillCities(int city, int county) {
        setNames(cityWheel, names(provinces.get(provinceWheel.getValue()).getCities()), city);
        fillCounties(county);
    }

    private void fillCounties(int county) {
        List<City> cities = provinces.get(provinceWheel.getValue()).getCities();
        List<County> counties = cities.isEmpty() ? new ArrayList<County>() : cities.get(cityWheel.getValue()).getCounties();
        setNames(countyWheel, names(counties), county);
    }

    private static void setNames(NumberPicker wheel, List<String> names, int value) {
        // names always returns a fresh list, so adding the blank row touches no caller's data.
        // selected then returns "" for this wheel.
        if (names.isEmpty()) {
            names.add("");
        }
        // Clearing the names first lets the range change without NumberPicker indexing the old,
        // possibly shorter, name array at the new maximum.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.size() - 1);
        wheel.setDisplayedValues(names.toArray(new String[0]));
        wheel.setValue(value);
    }

    private static String selected(NumberPicker wheel) {
        return wheel.getDisplayedValues()[wheel.getValue()];
    }

    private static List<String> names(List<? extends Area> areas) {
        List<String> names = new ArrayList<>();
        // A null list is treated like an empty one.
        if (areas != null) {
            for (Area area : areas) {
                names.add(area.getAreaName());
            }
        }
        return names;
    }

    public interface OnAddressPickListener {
        void onAddressPicked(String province, String city, String county);
    }

    /**
     * One place of city.json, by name.
     */
    public static class Area {
        private String areaName;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }

    public static class Province extends Area {
        private List<City> cities = new ArrayList<>();

        public List<City> getCities() {
            return cities;
        }

        public void setCities(List<City> cities) {
            this.cities = cities;
        }
    }

    public static class City extends Area {
        private List<County> counties = new ArrayList<>();

        public List<County> getCounties() {
            return counties;
        }

        public void setCounties(List<County> counties) {
            this.counties = counties;
        }
    }

    public static class County extends Area {
    }
}
