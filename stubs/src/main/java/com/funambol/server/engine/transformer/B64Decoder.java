/*
 * Stand-in for the DS server's base64 content decoder, written from this project's calls only:
 * new B64Decoder().transform(bytes, null) gives the decoded bytes.
 */
package com.funambol.server.engine.transformer;

import com.funambol.framework.engine.transformer.TransformerException;

import java.util.Base64;

public class B64Decoder {

    /**
     * @param data base64 text (line breaks allowed)
     * @param info not used; the project passes null
     */
    public byte[] transform(byte[] data, Object info) throws TransformerException {
        if (data == null) {
            return null;
        }
        try {
            return Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new TransformerException("Not base64 content", e);
        }
    }
}
