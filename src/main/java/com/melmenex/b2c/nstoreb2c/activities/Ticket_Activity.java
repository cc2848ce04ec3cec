/*
 * Builds a support-ticket form over a local database. onCreate reads the user's contact number,
 * attaches the saved screenshot file when asked, and lists that user's stored tickets. The
 * screenshot path is one fixed file that saveTicket() decodes again at submit time, so the
 * attachment list only decides whether an image is stored, not which one. After each save the form
 * and the attachment list are emptied, and the ticket list is reloaded from the database instead
 * of being appended to.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.adapters.ImageListAdapter;
import com.melmenex.b2c.nstoreb2c.adapters.TicketAdapter;
import com.melmenex.b2c.nstoreb2c.model.ImageItem;
import com.melmenex.b2c.nstoreb2c.model.Ticket;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.riddhisiddhi.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The help screen of every help menu: a ticket with an issue name and a description. When the
 * caller passes "captured", the screenshot ScreenshotHelper saved is attached under the "screen"
 * label and can be removed. Tickets are stored locally, the attachment as base64, and the user's
 * tickets are listed below the form.
 */
public class Ticket_Activity extends BottomNavActivity {

    private EditText issueNameField, issueDescriptionField;
    /**
     * Holds at most one entry, the screenshot; the adapter shows this same list, so clearing it
     * and notifying the adapter empties that row on screen.
     */
    private ArrayList<ImageItem> attachments = new ArrayList<>();
    private ImageListAdapter attachmentAdapter;
    private TicketAdapter ticketAdapter;
    private DatabaseHelper ticketDatabase;
    private String contactNo;
    /**
     * A fixed path under external storage; it is checked when the screen opens and read again when
     * a ticket is saved.
     */
    private File screenshot = new File(Environment.getExternalStorageDirectory(), "ShopApp/ScreenShot/screen.jpeg");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // contactNo filters the listed tickets and becomes each new ticket's creator, so it has to
        // be read before either list is built.
        ticketDatabase = new DatabaseHelper(this);
        contactNo = new UserPreferences(this).getContactNo();
        issueNameField = (EditText) findViewById(R.id.et_issue_name);
        issueDescriptionField = (EditText) findViewById(R.id.et_issue_description);

        // Both the flag and the file are needed: with the flag but no file on disk, nothing is
        // attached. The entry's label is the caller's "screen" extra and its image is the file's
        // URI string.
        if (getIntent().getBooleanExtra("captured", false) && screenshot.exists()) {
            attachments.add(new ImageItem(getIntent().getStringExtra("screen"), Uri.fromFile(screenshot).toString()));
        }
        RecyclerView attachmentRecycler = (RecyclerView) findViewById(R.id.attachment_recycler);
        attachmentRecycler.setLayoutManager(new LinearLayoutManager(this));
        attachmentAdapter = new ImageListAdapter(this, attachments);
        attachmentRecycler.setAdapter(attachmentAdapter);

        RecyclerView ticketRecycler = (RecyclerView) findViewById(R.id.ticket_recycler);
        ticketRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Lists only the tickets created with this contact number.
        ticketAdapter = new TicketAdapter(this, ticketDatabase.getTickets(contactNo));
        ticketRecycler.setAdapter(ticketAdapter);

        findViewById(R.id.btn_submit_ticket).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTicket();
            }
        });
    }

    /**
     * Stores the ticket with the attached screenshot, if it was not removed, then clears the form
     * and lists the tickets again.
     */
    private void saveTicket() {
        Ticket ticket = new Ticket();
        // Stored as dd-MM-yyyy text with no time of day, formatted in the device's default locale
        // and time zone.
        ticket.setTicketDate(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        // Nothing here requires a name or description, so empty fields are stored as empty
        // strings.
        ticket.setIssueName(issueNameField.getText().toString().trim());
        ticket.setIssueDesc(issueDescriptionField.getText().toString().trim());
        ticket.setCreatedBy(contactNo);
        // A non-empty list means the screenshot was attached and not removed. The bitmap is
        // decoded from the file only now, so whatever the file holds at submit time is what gets
        // stored.
        if (!attachments.isEmpty()) {
            ticket.setAttachment(AppHelperUtils.encodeBitmapToBase64(BitmapFactory.decodeFile(screenshot.getPath())));
        }
        // The form is cleared only after this call returns.
        ticketDatabase.saveTicket(ticket);

        issueNameField.setText("");
        issueDescriptionField.setText("");
        // With the list emptied, a second submit stores no image unless the screen is opened again
        // with a new capture.
        attachments.clear();
        attachmentAdapter.notifyDataSetChanged();
        // Reloads from the database, so the list shows the new ticket exactly as it was stored.
        ticketAdapter.setTickets(ticketDatabase.getTickets(contactNo));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as Back and returns to whichever screen opened this one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
