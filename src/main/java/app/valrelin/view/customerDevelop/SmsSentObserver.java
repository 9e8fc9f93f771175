/*
 * Watches for content changes and, on each change, scans the device's sent SMS store for a message
 * sent to a configured number whose body contains a keyword. On the first matching row, it sends a
 * Message with what 1 and the row's address through the HandlerProvider, then stops scanning. The
 * constructor strips spaces from the numbers and picks the matching mode by whether the number
 * string contains a comma.
 */
package app.valrelin.view.customerDevelop;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.support.annotation.NonNull;

import com.u1city.androidframe.common.text.StringUtils2;

import java.util.HashMap;

public class SmsSentObserver extends ContentObserver {

    private Context context;

    private String logTag = "SMSContentObserver";

    private String phoneNumber = null;

    private String keyword = null;

    private com.u1city.androidframe.common.handler.HandlerProvider handlerProvider;

    private HashMap<String, Boolean> numberFlags;

    /**
     * True when a single number was given, false when a comma-separated list was given.
     */
    private boolean matchAnyNumber = true;

    /**
     * Serialises onChange so that overlapping change notifications never scan the store at the
     * same time.
     */
    Object lock = new Object();

    public SmsSentObserver(@NonNull Context context,
                           @NonNull com.u1city.androidframe.common.handler.HandlerProvider handlerProvider,
                           @NonNull String phoneNumbers,
                           @NonNull String keyword) {
        // Change notifications are delivered on the provider's handler.
        super(handlerProvider.getHandler());
        this.context = context;
        this.handlerProvider = handlerProvider;

        if (!StringUtils2.isEmpty(phoneNumbers)) {
            this.phoneNumber = phoneNumbers.replaceAll(" ", "");
        }

        // a comma means several numbers were given
        if (StringUtils2.isEmpty(phoneNumbers) || !phoneNumbers.contains(",")) {
            matchAnyNumber = true;
        } else {
            matchAnyNumber = false;
        }

        this.keyword = keyword;
    }

    @Override
    public void onChange(boolean selfChange) {
        synchronized (lock) {
            Cursor cursor = null;
            // Queries every sent message with no filter, and checks each row here in Java.
            cursor = this.context.getContentResolver().query(
                    Uri.parse("content://sms/sent"), null, null, null, null);
            if (cursor == null) {
                return;
            }

            while (cursor.moveToNext()) {
                String phoneNumber = cursor.getString(cursor
                        .getColumnIndex("address"));
                String body = cursor.getString(cursor.getColumnIndex("body"));
                if (phoneNumber == null || body == null) {
                    continue;
                } else if (matchAnyNumber) {
                    // Single-number mode: the row's address must contain the configured number. So
                    // "138 0000 0000", stored as "13800000000", matches an address of
                    // "+8613800000000". With no number given, nothing ever matches.
                    if (this.phoneNumber == null
                            || !phoneNumber.contains(this.phoneNumber)
                            || !body.contains(this.keyword))
                        continue;
                    Message msg = handlerProvider.obtainMessage();
                    msg.obj = phoneNumber;
                    msg.what = 1;
                    msg.sendToTarget();
                    break;
                } else if (this.phoneNumber.contains(phoneNumber)
                        && body.contains(this.keyword)) {
                    Message msg = handlerProvider.obtainMessage();
                    msg.obj = phoneNumber;
                    msg.what = 1;
                    msg.sendToTarget();
                    break;
                }
            }
            cursor.close();

        }

    }

}
