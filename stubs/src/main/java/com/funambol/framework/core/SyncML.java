// Stand-in for the DS server framework's SyncML message (header and body), written from this
// project's calls only.
package com.funambol.framework.core;

public class SyncML {

    private SyncHdr header;

    private SyncBody body;

    public SyncML(SyncHdr header, SyncBody body) throws RepresentationException {
        if (header == null) {
            throw new RepresentationException("The SyncML header is missing");
        }
        if (body == null) {
            throw new RepresentationException("The SyncML body is missing");
        }
        this.header = header;
        this.body = body;
    }

    public SyncHdr getSyncHdr() {
        return header;
    }

    public SyncBody getSyncBody() {
        return body;
    }
}
