// Stand-in for the DS server framework's server error, written from this project's calls only.
package com.funambol.framework.server.error;

import com.funambol.framework.core.Sync4jException;

public class ServerException extends Sync4jException {

    private static final long serialVersionUID = 1L;

    public ServerException(Throwable cause) {
        super(cause);
    }
}
