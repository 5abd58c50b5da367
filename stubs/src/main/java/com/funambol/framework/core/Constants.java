// Stand-in for the DS server framework's SyncML constants, written from this project's calls only.
package com.funambol.framework.core;

public interface Constants {

    /** VerDTD of SyncML 1.1. */
    public static final String DTD_1_1 = "1.1";

    /** VerProto of SyncML 1.1. */
    public static final String PROT_1_1 = "SyncML/1.1";
}
