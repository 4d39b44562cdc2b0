/*
 * Shows a page-pay screen that lists two preset cards, lets the user pick one, and sends the
 * choice over NFC as one MIME record of JSON. onCreate builds the views, the card list and the
 * foreground-dispatch filter. onResume loads the payment details (amount, merchant, POS) into
 * payParams and the labels, then turns on foreground push and dispatch. buildNdefMessage adds the
 * selected card to that same payParams object, so payment details parsed earlier go out in the
 * message too. onNewIntent either refreshes the amount from an incoming NDEF payload or, when
 * readerMode is set, writes the built message onto a discovered tag through writeTag.
 */
package com.chinaums.pppay;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.pppay.model.UserPayItemInfo;
import com.chinaums.pppay.view.customadapter.UserPayItemInfoAdapter;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PagePayNfcReceiveActivity extends BasicActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Relaunches this activity with FLAG_ACTIVITY_SINGLE_TOP (0x20000000), so dispatched NFC
     * intents reach onNewIntent instead of starting a new instance.
     */
    PendingIntent pendingIntent;
    IntentFilter[] tagFilters;
    /**
     * A single NDEF_DISCOVERED filter narrowed to one MIME type; it is handed to
     * enableForegroundDispatch with no tech lists.
     */
    IntentFilter[] ndefFilters;
    private ListView listView;
    private UserPayItemInfoAdapter payItemAdapter;
    private TextView titleView;
    private ImageView returnButton;
    private TextView readNumView;
    private TextView posIdView;
    private TextView merchantIdView;
    private TextView amountView;
    private Button confirmButton;
    private NfcAdapter nfcAdapter;
    /**
     * Set true in onResume and false in onPause.
     */
    private boolean foregroundActive;
    /**
     * Selects the branch in onNewIntent: false reads NDEF_DISCOVERED payloads, true writes the
     * outgoing message onto TAG_DISCOVERED tags.
     */
    private boolean readerMode;
    private int selectedIndex2;
    /**
     * The JSON sent over NFC. Parsing payment details replaces it, and buildNdefMessage then adds
     * the selected card's fields to it in place.
     */
    private JSONObject payParams;
    private String merchantId;
    private String posId;
    private String amount;
    /**
     * onCreate turns these into payItems. Each entry needs at least four comma-separated fields,
     * or reading fields[3] throws.
     */
    private String[] bankPresets = {"1,中国银行,4563510000012345678,32123412389012345678909123645643",
            "1,上海银行,3568286312345678,32123412389012345678906785435643"};
    private ArrayList<UserPayItemInfo> payItems = new ArrayList<UserPayItemInfo>();

    public PagePayNfcReceiveActivity() {
        foregroundActive = false;
        readerMode = false;
        selectedIndex2 = 0;
    }

    @Override
    public void onClick(View v) {
        if (v == returnButton)
            finish();
        else if (v == confirmButton) {
            // With no card selected, a long toast is shown and NFC stays as it was.
            if (payItemAdapter.getSelectedItem() == null) {
                Toast.makeText(this, R.string.select_pay_type, 1).show();
                return;
            }
            // The returned message is not used here; enableNfcForeground builds it again and
            // registers it for push.
            buildNdefMessage();
            enableNfcForeground();
        }
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tries an Ndef-capable tag first, then an unformatted NdefFormatable one, and reports each
     * outcome by toast. Returns false for a read-only, too-small or unsupported tag, or when any
     * connect, format or write step throws.
     */
    private boolean writeTag(NdefMessage message, Tag tag) {
        // The serialized size is checked against the tag capacity, e.g. a 300-byte message is
        // refused on a 144-byte tag before anything is written.
        int size = message.toByteArray().length;
        try {
            Ndef ndef = Ndef.get(tag);
            if (ndef != null) {
                ndef.connect();
                if (!ndef.isWritable()) {
                    showToast("Tag is read-only.");
                    return false;
                }
                if (ndef.getMaxSize() < size) {
                    showToast((new StringBuilder("Tag capacity is ")).append(ndef.getMaxSize())
                            .append(" bytes, message is ").append(size).append(" bytes.").toString());
                    return false;
                }
                ndef.writeNdefMessage(message);
                showToast("Wrote message to pre-formatted tag.");
                return true;
            }
            // Reached only when the tag has no Ndef support; format writes the message in the same
            // step.
            NdefFormatable ndefformatable = NdefFormatable.get(tag);
            if (ndefformatable != null) {
                try {
                    ndefformatable.connect();
                    ndefformatable.format(message);
                    showToast("Formatted tag and wrote message");
                    return true;
                } catch (IOException ioexception) {
                    showToast("Failed to format tag.");
                    return false;
                }
            }
            showToast("Tag doesn't support NDEF.");
            return false;
        } catch (Exception e) {
            showToast("Failed to write tag");
            return false;
        }
    }

    /**
     * Any action other than a tag or NDEF discovery finishes the activity and returns null; both
     * callers pass only NDEF_DISCOVERED intents. With no message extra, it returns one message
     * holding a single empty TNF_UNKNOWN (5) record, so callers can still read element 0.
     */
    private NdefMessage[] getNdefMessages(Intent intent) {
        String s = intent.getAction();
        Parcelable aparcelable[];
        NdefMessage andefmessage[];
        if (!"android.nfc.action.TAG_DISCOVERED".equals(s) && !NfcAdapter.ACTION_NDEF_DISCOVERED.equals(s)) {
            finish();
            return null;
        } else if ((aparcelable = intent.getParcelableArrayExtra("android.nfc.extra.NDEF_MESSAGES")) != null) {
            andefmessage = new NdefMessage[aparcelable.length];
            for (int i = 0; i < aparcelable.length; i++)
                andefmessage[i] = (NdefMessage) aparcelable[i];

        } else {
            byte abyte0[] = new byte[0];
            NdefRecord ndefrecord = new NdefRecord((short) 5, abyte0, abyte0, abyte0);
            andefmessage = (new NdefMessage[]{new NdefMessage(new NdefRecord[]{ndefrecord})});
        }
        return andefmessage;
    }

    /**
     * Stores the selected card's bankName under userid and its seed under mobilenum. With no
     * selection it writes the string "null" under four keys. It then wraps the JSON text in one
     * TNF_MIME_MEDIA (2) text/plain record with an empty id. Keys parsed earlier, such as amount,
     * stay in the message.
     */
    private NdefMessage buildNdefMessage() {
        UserPayItemInfo selected = payItemAdapter.getSelectedItem();
        try {
            if (selected != null) {
                payParams.put("userid", selected.bankName);
                payParams.put("mobilenum", selected.seed);
            } else {
                payParams.put("userid", "null");
                payParams.put("accountid", "null");
                payParams.put("type", "null");
                payParams.put("mobilenum", "null");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NdefRecord ndefrecord = new NdefRecord((short) 2, "text/plain".getBytes(), new byte[0], payParams.toString().getBytes());
        return (new NdefMessage(new NdefRecord[]{ndefrecord}));
    }

    /**
     * Registers a freshly built message for push and routes matching NDEF intents to this
     * activity; runs on confirm and on every resume.
     */
    private void enableNfcForeground() {
        nfcAdapter.enableForegroundNdefPush(this, buildNdefMessage());
        nfcAdapter.enableForegroundDispatch(this, pendingIntent, ndefFilters, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_pay);

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        titleView = (TextView) findViewById(R.id.uptl_title);
        titleView.setText(getResources().getString(R.string.page_pay_title));

        returnButton = (ImageView) findViewById(R.id.uptl_return);
        returnButton.setVisibility(View.VISIBLE);
        returnButton.setOnClickListener(this);

        readNumView = (TextView) findViewById(R.id.read_num);
        readNumView.setVisibility(View.GONE);

        ((LinearLayout) findViewById(R.id.pos_info_layout)).setVisibility(View.VISIBLE);
        merchantIdView = (TextView) findViewById(R.id.merchant_id);
        // merchantId, posId and amount are unset at this point, so these labels read "null" until
        // onResume or onNewIntent replaces them.
        merchantIdView.setText("本次消费商户号：" + merchantId);
        posIdView = (TextView) findViewById(R.id.pos_id);
        posIdView.setText("本次消费POS号：" + posId);
        amountView = (TextView) findViewById(R.id.pay_amount);
        amountView.setText("本次消费余额：" + amount + " 元");

        listView = (ListView) findViewById(R.id.listview);
        confirmButton = (Button) findViewById(R.id.confirm_pay);
        confirmButton.setOnClickListener(this);

        // Created empty so buildNdefMessage has an object to fill before any payment details are
        // parsed.
        payParams = new JSONObject();

        // Each preset is "cardType,bankName,cardNum,seed".
        for (String preset : bankPresets) {
            String[] fields = preset.split(",");
            UserPayItemInfo item = new UserPayItemInfo();
            item.cardType = fields[0];
            item.bankName = fields[1];
            item.cardNum = fields[2];
            item.seed = fields[3];
            payItems.add(item);
        }
        payItemAdapter = new UserPayItemInfoAdapter(this, payItems);
        listView.setAdapter(payItemAdapter);
        listView.setOnItemClickListener(this);
        pendingIntent = PendingIntent.getActivity(this, 0, (new Intent(this, getClass())).addFlags(0x20000000), 0);
        IntentFilter filter = new IntentFilter("android.nfc.action.NDEF_DISCOVERED");
        try {
            // A malformed type is silently ignored, which leaves the filter with no data type.
            filter.addDataType("application/vnd.com.quanminfu.chinaums.beam");
        } catch (IntentFilter.MalformedMimeTypeException e) {
        }
        ndefFilters = (new IntentFilter[]{filter});
        tagFilters = (new IntentFilter[]{new IntentFilter("android.nfc.action.TAG_DISCOVERED")});
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // An out-of-range position leaves selectedIndex2 unchanged but is still passed to the
        // adapter.
        if (position < payItems.size())
            selectedIndex2 = position;
        payItemAdapter.selectItem(position);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The payload is expected to be text with at least one ';', and the part after the first
        // ';' must be JSON; a payload without a ';' is ignored.
        if (!readerMode && NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
            NdefMessage andefmessage[] = getNdefMessages(intent);
            byte payload[] = andefmessage[0].getRecords()[0].getPayload();
            // Only the first record of the first message is read. E.g. the payload
            // h;{"amount":"12.00"} splits into two parts and the label shows 12.00; any text after
            // a second ';' is dropped.
            String[] parts = (new String(payload)).split(";");
            // The empty record from getNdefMessages splits into one element and returns here.
            if (parts.length < 2)
                return;
            String messageBody = parts[1];
            try {
                // Invalid JSON keeps the old payParams. If amount is missing, payParams has
                // already been replaced but the label keeps its old text. A replaced payParams
                // loses its card fields until the next build.
                payParams = new JSONObject(messageBody);
                amount = payParams.getString("amount");
                amountView.setText("本次消费余额：" + amount + " 元");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (readerMode && "android.nfc.action.TAG_DISCOVERED".equals(intent.getAction())) {

            //对应writeTag函数
            Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // Writes the current selection onto the tapped tag; the result shows only as a toast.
            NdefMessage ndefmessage = buildNdefMessage();
            writeTag(ndefmessage, tag);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        foregroundActive = false;
        // Push is withdrawn here and set up again by enableNfcForeground in onResume.
        nfcAdapter.disableForegroundNdefPush(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        foregroundActive = true;
        // Payment details are refreshed only when an NDEF_DISCOVERED intent launched the activity;
        // otherwise NFC is just enabled again.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(getIntent().getAction())) {
            NdefMessage andefmessage[] = getNdefMessages(getIntent());
            byte payload[] = andefmessage[0].getRecords()[0].getPayload();
            (new String(payload)).split(";");

            String messageBody = "{\"amount\":\"30.5\",\"posid\":\"101\",\"merchid\":\"800100123456\"}";
            try {
                payParams = new JSONObject(messageBody);
                amount = payParams.getString("amount");
                amountView.setText("本次消费余额：" + amount + " 元");
                // Keys are read in the order amount, merchid, posid, so a missing key stops the
                // labels after it from updating.
                merchantId = payParams.getString("merchid");
                merchantIdView.setText("本次消费商户号：" + merchantId);
                posId = payParams.getString("posid");
                posIdView.setText("本次消费POS号：" + posId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Runs on every resume and rebuilds the outgoing message from the current selection.
        enableNfcForeground();
    }
}
