/*
 * Parses the result page with regular expressions. load starts a thread that runs loadSync, which
 * extracts rows and plate, sums the amounts and saves the inquiry and its violations under billId.
 * After a save, load reads the inquiry back by billId and its violations by the inquiry's id, and
 * hands both to the callback. A page without the table gives onFailure, and any RuntimeException
 * gives onError.
 */
package com.velvelio.khalafi.util;

import android.content.Context;

import com.velvelio.khalafi.data.InquiryRepository;
import com.velvelio.khalafi.data.ViolationRepository;
import com.velvelio.khalafi.model.ViolationInquiry;
import com.velvelio.khalafi.model.ViolationItem;
import com.velvelio.khalafi.util.date.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the police result page: the plate (spans lp55, lpAlphabet, lp555, lp11) and the rows of
 * table t1, one violation each, whose cells are named by their class and whose checkbox carries
 * the paper id. The inquiry and its violations are stored for the profile.
 */
public class InquiryLoader {
    /**
     * DOTALL lets rows and cells span line breaks, and the lazy .*? ends each match at the first
     * closing tag.
     */
    private static final Pattern ROW = Pattern.compile("<tr[^>]*>(.*?)</tr>", Pattern.DOTALL);
    /**
     * A cell matches only as <td class="name"> with no other attributes. Its class becomes the
     * field key, so class "amount" feeds getAmount.
     */
    private static final Pattern CELL = Pattern.compile("<td class=\"(\\w+)\">(.*?)</td>", Pattern.DOTALL);
    private static final Pattern PAPER = Pattern.compile("paper=\"(\\d+)\"");

    private final int billId;
    private final InquiryCallback callback;

    public InquiryLoader(Context context, int billId, InquiryCallback callback) {
        this.billId = billId;
        this.callback = callback;
    }

    public void load(final String html) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The callbacks run on this new thread, not on the caller's, so any UI work
                    // must be posted by the callback itself.
                    if (!loadSync(html)) {
                        callback.onFailure();
                        return;
                    }
                    ViolationInquiry inquiry = InquiryRepository.getInstance().findByBillId(billId);
                    callback.onInquiryLoaded(inquiry);
                    callback.onItemsLoaded(ViolationRepository.getInstance().findByInquiry(inquiry.getId()));
                } catch (RuntimeException e) {
                    callback.onError(e.getMessage());
                }
            }
        }).start();
    }

    /**
     * @return false when the page holds no result table
     */
    public synchronized boolean loadSync(String html) {
        // Synchronized, so two loads on one loader parse and save one after another. The table is
        // found by the exact text of its opening tag.
        int table = html.indexOf("<table id=\"t1\"");
        if (table < 0)
            return false;
        ArrayList<ViolationItem> items = new ArrayList<>();
        long total = 0;
        // Searching from the table's start skips rows before it; rows are then matched up to the
        // end of the page.
        Matcher row = ROW.matcher(html.substring(table));
        while (row.find()) {
            HashMap<String, String> fields = new HashMap<>();
            Matcher cell = CELL.matcher(row.group(1));
            while (cell.find())
                fields.put(cell.group(1), cell.group(2).trim());
            Matcher paper = PAPER.matcher(row.group(1));
            if (paper.find())
                fields.put("paper", paper.group(1));
            // A row with no matched cell and no paper id, such as a header of th cells, is dropped
            // and takes no id.
            if (fields.isEmpty())
                continue;
            // Ids are 1-based and follow the order of the kept rows.
            ViolationItem item = new ViolationItem(items.size() + 1, fields);
            // A missing amount (-1) adds 0: amounts 500000, -1 and 200000 give a total of 700000
            // and a count of 3.
            total += Math.max(item.getAmount(), 0);
            items.add(item);
        }
        // A missing span gives "" for that part of the plate.
        String[] plate = {span(html, "lp55"), span(html, "lpAlphabet"), span(html, "lp555"), span(html, "lp11")};
        ViolationInquiry inquiry = InquiryRepository.getInstance().save(billId, DateUtils.now(), total, items.size(), plate);
        ViolationRepository.getInstance().save(inquiry.getId(), items);
        return true;
    }

    private static String span(String html, String id) {
        // Without DOTALL, a span whose text crosses a line break does not match, and its part
        // becomes "".
        Matcher m = Pattern.compile("<span id=\"" + id + "\">(.*?)</span>").matcher(html);
        return m.find() ? m.group(1) : "";
    }
}
