/*
 * Collects the current profile's payable bills when the fragment is constructed and passes them to
 * BillGprsFragment as arguments. The SMS-reply bill from BillStore comes first, unless it is
 * missing or its number is "0". The violations of the profile's saved inquiry follow, limited to
 * those whose bill number is all digits. The list and the amount are computed only once, so bills
 * stored later do not appear in an instance that already exists.
 */
package com.velvelio.khalafi.fragment;

import android.os.Bundle;

import com.velvelio.khalafi.data.BillStore;
import com.velvelio.khalafi.data.InquiryRepository;
import com.velvelio.khalafi.data.ViolationRepository;
import com.velvelio.khalafi.model.BillData;
import com.velvelio.khalafi.model.BillItem;
import com.velvelio.khalafi.model.ViolationInquiry;
import com.velvelio.khalafi.model.ViolationItem;
import com.velvelio.khalafi.util.AppSettings;

import java.util.ArrayList;

/**
 * The bills of the current profile to pay: the bill of its SMS reply and the violations of its
 * last web inquiry, handed to the bill list as "BillList" with their total as "Amount".
 */
public class PaymentFragment extends BillGprsFragment {

    public PaymentFragment() {
        int profileId = AppSettings.getInstance().getCurrentId();
        ArrayList<BillItem> bills = new ArrayList<>();
        long amount = 0;
        BillData bill = BillStore.getInstance().getBill(profileId);
        if (bill != null && !"0".equals(bill.getBillNumber()))
            bills.add(new BillItem(bill.getBillNumber(), bill.getTrafficNumber()));
        ViolationInquiry inquiry = InquiryRepository.getInstance().findByBillId(profileId);
        if (inquiry != null) {
            for (ViolationItem item : ViolationRepository.getInstance().findByInquiry(inquiry.getId()))
                if (item.getBillNumber().matches("\\d+"))
                    bills.add(new BillItem(item.getPaperId(), item.getBillNumber()));
            // Amount is the inquiry's total only; the SMS bill adds nothing, and with no inquiry
            // the amount stays 0.
            amount = inquiry.getTotalAmount();
        }
        Bundle arguments = new Bundle();
        arguments.putLong("Amount", amount);
        arguments.putSerializable("BillList", bills);
        setArguments(arguments);
    }
}
