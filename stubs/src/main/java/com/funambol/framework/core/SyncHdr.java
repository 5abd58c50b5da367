// Stand-in for the DS server framework's SyncML SyncHdr element, written from this project's calls only.
package com.funambol.framework.core;

public class SyncHdr {

    private String verDTD;
    private String verProto;
    private SessionID sessionID;
    private String msgID;
    private Target target;
    private Source source;
    private String respURI;
    private boolean noResp;
    private Cred cred;
    private Meta meta;

    /**
     * Takes and returns the DTD and protocol versions as plain strings, whereas the framework's
     * SyncHdr uses its VerDTD and VerProto objects for them.
     */
    public SyncHdr(String verDTD, String verProto, SessionID sessionID, String msgID,
            Target target, Source source, String respURI, boolean noResp, Cred cred, Meta meta) {
        this.verDTD = verDTD;
        this.verProto = verProto;
        this.sessionID = sessionID;
        this.msgID = msgID;
        this.target = target;
        this.source = source;
        this.respURI = respURI;
        this.noResp = noResp;
        this.cred = cred;
        this.meta = meta;
    }

    public String getVerDTD() {
        return verDTD;
    }

    public String getVerProto() {
        return verProto;
    }

    public SessionID getSessionID() {
        return sessionID;
    }

    public String getMsgID() {
        return msgID;
    }

    public Target getTarget() {
        return target;
    }

    public Source getSource() {
        return source;
    }

    public String getRespURI() {
        return respURI;
    }

    public boolean isNoResp() {
        return noResp;
    }

    public Cred getCred() {
        return cred;
    }

    public Meta getMeta() {
        return meta;
    }
}
