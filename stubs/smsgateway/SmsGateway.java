// Stand-in for the police SMS inquiry service (a server that cannot be had here). It answers a
// request SMS from its own data file of cars (stubs/smsgateway/cars.tsv): a VIN asks for the
// violations, a VIN followed by "*" for the bill, a licence number for the negative points. The
// reply is delivered to the app as an SMS_RECEIVED broadcast of GSM PDUs from the gateway number.
package smsgateway;

import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class SmsGateway {
    private final String number;
    private final List<String[]> cars = new ArrayList<>();

    public SmsGateway(String number, String dataFile) throws IOException {
        this.number = number;
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8))
            if (!line.startsWith("#") && !line.trim().isEmpty())
                cars.add(line.split("\t"));
    }

    /**
     * @return the reply to a request, in the service's wording
     */
    public String reply(String request) {
        boolean bill = request.endsWith("*");
        String key = bill ? request.substring(0, request.length() - 1) : request;
        for (String[] car : cars) {
            if (key.equals(car[2]))
                return "نمره منفی شما: " + persian(car[7]);
            if (!key.equals(car[0]))
                continue;
            if (!bill)
                return "تعداد تخلف: " + persian(car[3]) + "\nتاریخ: " + persian(car[6])
                        + "\nشماره پرونده: " + persian(car[5]) + "\nمبلغ کل: " + persian(car[4]) + " ریال";
            if (car[3].equals("0"))
                return "خلافی یافت نشد\nخارج از مهلت\nقبضی صادر نشد";
            return "قبض خلافی\nشناسه قبض: " + persian(car[8]) + "\nشناسه پرداخت قبض: " + persian(car[9])
                    + "\nشماره پرونده: " + persian(car[5]) + "\nمبلغ: " + persian(car[4]) + " ریال";
        }
        return "خودرو یافت نشد";
    }

    /**
     * Answers the request and delivers the reply to the app.
     */
    public void answer(Context context, String request) {
        deliver(context, number, reply(request));
    }

    /**
     * Broadcasts an SMS as the phone would: SMS_RECEIVED with one PDU per 67 characters.
     */
    public static void deliver(Context context, String from, String text) {
        List<byte[]> pdus = new ArrayList<>();
        // Each 67-character part becomes its own PDU without the concatenation header that real
        // multipart SMS parts carry; 67 UCS-2 characters is the room each such part has beside
        // that header.
        for (int i = 0; i < text.length(); i += 67)
            pdus.add(pdu(from, text.substring(i, Math.min(text.length(), i + 67))));
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", pdus.toArray(new Object[0]));
        intent.putExtra("format", "3gpp");
        // This broadcast goes only to this app's package and needs no permission, whereas Android
        // sends SMS_RECEIVED to every app that holds RECEIVE_SMS.
        intent.setPackage(context.getPackageName());
        context.sendOrderedBroadcast(intent, null);
    }

    /**
     * A GSM SMS-DELIVER PDU with the text in UCS-2.
     */
    static byte[] pdu(String from, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);                    // no SMSC address
        out.write(0x04);                    // SMS-DELIVER, no more messages
        out.write(from.length());           // address length in digits
        out.write(0x81);                    // unknown type, ISDN plan
        for (int i = 0; i < from.length(); i += 2) {
            int low = from.charAt(i) - '0';
            int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
            out.write(high << 4 | low);
        }
        out.write(0x00);                    // protocol id
        out.write(0x08);                    // UCS-2
        out.write(new byte[]{0x42, 0x50, 0x51, 0x21, 0x43, 0x00, 0x00}, 0, 7); // 2024-05-15 12:34:00
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        out.write(body.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    private static String persian(String latin) {
        StringBuilder b = new StringBuilder();
        for (char c : latin.toCharArray())
            b.append(c >= '0' && c <= '9' ? (char) ('۰' + c - '0') : c);
        return b.toString();
    }
}
