/*
 * Carries one support ticket between the ticket table and the screens. Every field is set and read
 * back as given: dates and status stay text, nothing is parsed or checked, and ticketId reads 0
 * until set.
 */
package com.melmenex.b2c.nstoreb2c.model;

/**
 * A support ticket, one row of the ticket table; attachment is a base64 picture.
 */
public class Ticket {
    private int ticketId;
    private String ticketDate;
    private String issueName;
    private String issueDesc;
    private String status;
    /**
     * Holds the whole picture as base64 text, which writes 4 characters for every 3 bytes, so a
     * 300 KB picture becomes about 400 KB of text in this field.
     */
    private String attachment;
    private String updatedDate;
    private String createdBy;

    public int getTicketId() { return ticketId; }
    public void setTicketId(int ticketId) { this.ticketId = ticketId; }
    public String getTicketDate() { return ticketDate; }
    public void setTicketDate(String ticketDate) { this.ticketDate = ticketDate; }
    public String getIssueName() { return issueName; }
    public void setIssueName(String issueName) { this.issueName = issueName; }
    public String getIssueDesc() { return issueDesc; }
    public void setIssueDesc(String issueDesc) { this.issueDesc = issueDesc; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getAttachment() { return attachment; }
    public void setAttachment(String attachment) { this.attachment = attachment; }
    public String getUpdatedDate() { return updatedDate; }
    public void setUpdatedDate(String updatedDate) { this.updatedDate = updatedDate; }
    public String getCreatedBy() { return createdBy; }
    public void setCreatedBy(String createdBy) { this.createdBy = createdBy; }
}
