/*
 * Shows one delivery invoice of a sale order as a bill. onCreate takes the order as a JSON string
 * extra and an invoice index. It builds the views and store header through initViews. For a
 * non-negative index it parses the order with Gson, stores the order, the chosen invoice and its
 * line items in static fields, and calls bindInvoice. bindInvoice first works out subtotal, GST
 * and total from the line items, then replaces the shown tax, total and subtotal with the amounts
 * stored on the invoice when those are positive.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melmenex.b2c.nstoreb2c.orders.DeliveryInvoice;
import com.melmenex.b2c.nstoreb2c.orders.InvoiceItem;
import com.melmenex.b2c.nstoreb2c.orders.SaleOrderDetail;
import com.melmenex.b2c.nstoreb2c.adapters.BillAdapter;
import com.melmenex.b2c.nstoreb2c.device.DeviceInfo;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.nstoreb2c.utils.AppLogger;
import com.melmenex.b2c.riddhisiddhi.R;

import java.text.DecimalFormat;
import java.util.List;

public class DisplayInvoiceDetails extends AppCompatActivity {

    /**
     * Static, so the order, invoice and items are shared by every instance of this screen.
     * bindInvoice reads all three and needs them set, which onCreate does just before calling it.
     */
    public static List<InvoiceItem> lineItems;
    public static DeliveryInvoice invoice;
    public static SaleOrderDetail saleOrder;
    TextView sgstHeader ;
    TextView cgstValue ;
    TextView sgstValue ;
    TextView customerName ;
    TextView customerPhone;
    TextView customerEmail ;
    TextView customerAddress;
    TextView customerMode  ;
    TextView customerNameText;
    TextView customerPhoneText;
    TextView customerEmailText;
    TextView customerAddressText;
    TextView customerModeText;
    TextView commentsLabel;
    TextView commentsText;
    LinearLayout offerAmountLayout;
    LinearLayout discountLayout;
    ListView billListView ;
    BillAdapter itemsAdapter;
    private Toolbar toolbar;
    private UserPreferences storePreferences;
    TextView billNumber,dateText,timeText,
            subtotalText,totalText,discountText,totalItemsText,storeName,storeAddress,
            storeEmail,storeMobile,storeGstText,subTotalLabel,totalLabel,offerAmountText ;
    TextView discountLabel;
    TextView totalItemCountText, numberText, descriptionText, qtyText , priceText, amountText,cgstHeader;
    private AppLogger logger = new AppLogger();
    Integer counter = 0;
    /**
     * At least one integer digit and exactly two decimals, so 5 prints as 5.00 and 0.456 as 0.46.
     */
    DecimalFormat amountFormat = new DecimalFormat("#######0.00");
    DecimalFormat taxFormat = new DecimalFormat("#######0.00");
    /**
     * subtotal, taxTotal and gstTotal are zeroed at the start of bindInvoice, so a second call
     * does not add onto the first.
     */
    Double subtotal = 0.0 ;
    Double taxTotal = 0.0 ;
    Double gstTotal = 0.0 ;
    Double discountTotal = 0.0 ;
    Double offerAmount = 0.0 ;
    Double grandTotal = 0.0 ;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate, so this replaces the instance initViews created. requireLogin is
        // invoked on every start, including a return from another screen.
        storePreferences  = new UserPreferences(this);
        storePreferences.requireLogin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_invoice_details);

        Intent intent = getIntent();
        String saleOrderObject = intent.getStringExtra("So") ;

        // Defaults to -1 when the extra is absent. In that case no order is parsed and only the
        // store header is shown.
        int position = intent.getIntExtra("position",-1);
        // Views must be looked up here before bindInvoice writes to them.
        initViews();

        if( position >=0 ){
            saleOrder = new Gson().fromJson(saleOrderObject, SaleOrderDetail.class);
            logger.logInfo("saleOrderData : " + saleOrder);
            // The position indexes the order's delivery invoice list, so it must be below that
            // list's size.
            invoice = saleOrder.getDeliveryInvoices().get(position);
            lineItems = invoice != null ? invoice.getDiItems() : null;
            bindInvoice();
        }

    }


    private void initViews() {


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        totalItemsText = (TextView) findViewById(R.id.txt_totalitems);
        numberText = (TextView) findViewById(R.id.txt_no);
        cgstHeader = (TextView) findViewById(R.id.txtCGST);
        sgstHeader = (TextView) findViewById(R.id.txtSGST);
        cgstValue = (TextView) findViewById(R.id.txt_cgst);
        sgstValue = (TextView) findViewById(R.id.txt_sgst);
        descriptionText = (TextView) findViewById(R.id.txt_description);
        qtyText = (TextView) findViewById(R.id.txt_qty);
        priceText = (TextView) findViewById(R.id.txt_price);
        amountText = (TextView) findViewById(R.id.txt_amount);
        storeGstText= (TextView) findViewById(R.id.txt_storegst) ;
        totalItemCountText = (TextView) findViewById(R.id.txt_totalItem) ;
        totalLabel  = (TextView) findViewById(R.id.txtTotal);
        subTotalLabel  = (TextView) findViewById(R.id.txtSubTotal);
        discountLabel = (TextView) findViewById(R.id.txtDiscount);
        offerAmountLayout  = (LinearLayout) findViewById(R.id.lt_offerAmount);
        offerAmountText = (TextView) findViewById(R.id.txt_offeramount);
        billNumber = (TextView) findViewById(R.id.bill_number);
        storeName = (TextView) findViewById(R.id.storeNamess);
        storeAddress = (TextView) findViewById(R.id.storeAddresss);
        storeEmail = (TextView) findViewById(R.id.storeEmailss);
        storeMobile = (TextView) findViewById(R.id.storeMobiles);
        subtotalText = (TextView) findViewById(R.id.txt_subtotal);
        dateText = (TextView) findViewById(R.id.txt_date);
        timeText = (TextView) findViewById(R.id.txt_time);
        totalText = (TextView) findViewById(R.id.txt_total);
        discountLayout = (LinearLayout) findViewById(R.id.lt_discount);
        discountText = (TextView) findViewById(R.id.txt_discount);

        billListView = (ListView) findViewById(R.id.newBillListView);
        billListView.setNestedScrollingEnabled(true);

        customerNameText = (TextView) findViewById(R.id.txt_cusName);
        customerPhoneText = (TextView) findViewById(R.id.txt_cusPhone);
        customerEmailText = (TextView) findViewById(R.id.txt_cusemail);
        customerAddressText = (TextView) findViewById(R.id.txt_cusAddress);
        customerModeText  = (TextView) findViewById(R.id.txt_cusMode);

        customerName  = (TextView) findViewById(R.id.cusName);
        customerPhone  = (TextView) findViewById(R.id.cusPhone);
        customerEmail  = (TextView) findViewById(R.id.cusEmail);
        customerAddress  = (TextView) findViewById(R.id.cusAddress);
        customerMode  = (TextView) findViewById(R.id.cusMode);

        commentsLabel = (TextView)findViewById(R.id.tvLabelComments) ;
        commentsText = (TextView)findViewById(R.id.tv_comments) ;


        // onCreate runs before onStart, so on first creation the preferences do not exist yet and
        // are made here.
        if(storePreferences == null)
            storePreferences = new UserPreferences(this);

        String storenameValue = storePreferences.getStoreName();
        String storeEmailValue = storePreferences.getStoreEmail();
        String storePhoneValue = storePreferences.getStorePhone();
        String storeAddressValue = storePreferences.getStoreAddress();
        String gstStoreNumberValue = storePreferences.getStoreGst() ;


        // Each store field is written only when non-empty; otherwise the layout's own text stays.
        if( ! TextUtils.isEmpty(storenameValue) ){
            storeName.setText(storenameValue);
        }
        if( ! TextUtils.isEmpty(storeAddressValue) ){
            storeAddress.setText(storeAddressValue);
        }

        if( ! TextUtils.isEmpty(storeEmailValue) ){
            storeEmail.setText(storeEmailValue);
        }

        if( ! TextUtils.isEmpty(storePhoneValue) ){
            storeMobile.setText(storePhoneValue);
        }

        if( ! TextUtils.isEmpty(gstStoreNumberValue) ){
            storeGstText.setText("GST : " + gstStoreNumberValue);
        }

    }

    public void bindInvoice() {
        
        subtotal = 0.0 ;
        gstTotal = 0.0 ;
        taxTotal = 0.0 ;

        itemsAdapter = new BillAdapter(this, lineItems );
        String email = saleOrder.getEmail();

        billListView.setAdapter(itemsAdapter);

        customerNameText.setText(saleOrder.getCustomerName()) ;
        customerPhoneText.setText(saleOrder.getCustomerPhone()) ;
        if( ! TextUtils.isEmpty(email) ){
            customerEmailText.setText(email);
        }

        // The offer row appears only for a positive offer; a zero or negative offer hides it.
        offerAmount = invoice.getOfferAmount();
        if (offerAmount > 0 ){
            offerAmountText.setText("" + amountFormat.format(invoice.getOfferAmount()));
            offerAmountLayout.setVisibility(View.VISIBLE);
        }
        else {
            offerAmountLayout.setVisibility(View.GONE);
        }
        customerModeText.setText(saleOrder.getPaymentMode()) ;
        billNumber.setText("Bill No: " + invoice.getInvoiceNo());

        timeText.setText("Time: " + DeviceInfo.formatTime(invoice.getInvoiceTime()) ) ;

        // The invoice date is expected in yyyyMMdd form and shown as dd-MM-yyyy.
        String reformatDate = AppHelperUtils.reformatDate(invoice.getInvoiceDate(), "yyyyMMdd", "dd-MM-yyyy");
        dateText.setText("Date: " + reformatDate);

        commentsText.setText(saleOrder.getComments());

        for (int i = 0; i < lineItems.size(); i++) {

            InvoiceItem invoiceItem = lineItems.get(i);
            subtotal += invoiceItem.getItemTotal();

            // GST on the discounted line value. For example, quantity 2 at rate 50 with 18% gives
            // 2*50*18/100 = 18.
            Double calculateGst = (invoiceItem.getQuantity()*invoiceItem.getDiscountedRate()) * invoiceItem.getGstPercentage()/100;
            // The invoice's own discount; the discount view is written only at the end of this
            // method.
            discountTotal = invoice.getDiscountAmount();
            // The invoice discount as a share of the subtotal accumulated so far. With subtotal
            // 200 and discount 20 this is 10, and the tax below is cut by the same 10%.
            Double discountPercent = (discountTotal / subtotal) * 100 ;
            taxTotal += calculateGst;
            // Example: taxTotal 36 and discountPercent 10 give 36*90/100 = 32.4, shown as 16.20
            // each for CGST and SGST.
            gstTotal = (taxTotal * (100 - discountPercent)) / 100;

            // A zero subtotal makes the division above give Infinity, or NaN when the discount is
            // also zero; both are treated as no tax.
            if (gstTotal.isInfinite() || gstTotal.isNaN()) {
                gstTotal = 0.00;
               cgstValue.setText("0.0");
                sgstValue.setText("0.0");
            }
            else {
              cgstValue.setText("" + taxFormat.format(gstTotal / 2 ));
                sgstValue.setText("" + taxFormat.format(gstTotal / 2 ));
            }
        }


        // With the figures above this is 200 + 32.4 - (20 + 0) = 212.40. Only NaN is caught below.
        grandTotal = subtotal + gstTotal - (discountTotal + offerAmount);


        if (grandTotal.isNaN()) {
            grandTotal = 0.00;
        }
        totalItemsText.setText("" + itemsAdapter.getCount());
        subtotalText.setText("" + amountFormat.format(subtotal));

        totalText.setText("" + amountFormat.format(grandTotal));
        // From here the invoice's stored amounts replace the computed ones. The stored GST is
        // split evenly into the two tax fields, or both show 0.0 when it is not positive.
        taxTotal = invoice.getGstAmount();
        if (taxTotal > 0 ){
            cgstValue.setText("" + taxFormat.format(taxTotal / 2 ));
            sgstValue.setText("" + taxFormat.format(taxTotal / 2 ));
        }
        else {
            cgstValue.setText("0.0");
            sgstValue.setText("0.0");
        }

        grandTotal = invoice.getTotalAmount();
        // A positive stored total replaces the computed one. A non-positive stored total is shown
        // only when there is an offer; otherwise the computed total stays.
        if (grandTotal > 0 ) {
            totalText.setText("" + amountFormat.format(grandTotal));
        }
        else {
            if (offerAmount > 0)
                totalText.setText("" + amountFormat.format(grandTotal));
        }

        // The stored subtotal replaces the computed one only under the same positive-total
        // condition.
        subtotal = invoice.getSubTotal();
        if (grandTotal > 0 )
            subtotalText.setText("" + amountFormat.format(subtotal));


        // Read from the invoice again rather than taken from discountTotal, which the loop sets
        // only when there are line items.
        double discount = invoice.getDiscountAmount();
        if (discount > 0) {
            discountText.setText("" + amountFormat.format(discount));
            discountLayout.setVisibility(View.VISIBLE);
        }
        else
            discountLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Inflates the shared main menu but hides its first item on this screen.
        menu.getItem(0).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Up navigation behaves like Back, with finish closing the screen.
                onBackPressed();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
