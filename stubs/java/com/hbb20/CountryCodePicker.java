/*
 * Stand-in for the country-code picker View com.hbb20.CountryCodePicker (library com.hbb20:ccp),
 * whose served versions need AndroidX. It shows the selected "+code"; a tap opens a list of the
 * countries libphonenumber knows. Unknown or empty codes leave the choice as it was. The first
 * choice is the device locale's country, or the US.
 */
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CountryCodePicker extends LinearLayout {

    private final TextView textView;
    private int phoneCode;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(context);
        addView(textView);
        setOnClickListener(v -> showPicker());
        if (!selectRegion(Locale.getDefault().getCountry())) {
            selectRegion("US");
        }
    }

    private boolean selectRegion(String iso) {
        if (iso == null || iso.isEmpty()) {
            return false;
        }
        int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(iso.toUpperCase(Locale.ROOT));
        if (code == 0) {
            return false;
        }
        phoneCode = code;
        textView.setText("+" + code);
        return true;
    }

    private void showPicker() {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        List<String> regions = new ArrayList<>(util.getSupportedRegions());
        regions.sort(Comparator.comparing(region -> new Locale("", region).getDisplayCountry()));
        String[] labels = new String[regions.size()];
        for (int i = 0; i < labels.length; i++) {
            String region = regions.get(i);
            labels[i] = new Locale("", region).getDisplayCountry() + " (+" + util.getCountryCodeForRegion(region) + ")";
        }
        new AlertDialog.Builder(getContext())
                .setTitle("Select country")
                .setItems(labels, (dialog, which) -> selectRegion(regions.get(which)))
                .show();
    }

    /** The selected country's calling code as digits, e.g. "91". */
    public String getSelectedCountryCode() {
        return String.valueOf(phoneCode);
    }

    public void setCountryForNameCode(String nameCode) {
        selectRegion(nameCode);
    }

    public void setCountryForPhoneCode(int code) {
        selectRegion(PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(code));
    }
}
