/*
 * Checks that the getModels Ajax call answers a manufacturer's models as pipe-separated
 * value,label pairs, and an unknown manufacturer with an empty string.
 */
package com.obvevia.ds.action;

import static org.junit.Assert.assertEquals;

import com.obvevia.ds.testsupport.Portal;

import org.junit.Test;

public class AjaxCommonActionTest {

    @Test
    public void modelsOfAManufacturer() throws Exception {
        Portal.Client c = Portal.get().client();
        assertEquals("6108,6108|6610,6610|6630,6630|E61i,E61i|N95,N95", c.get("/ajax.do?method=getModels&manufacturer=NOKIA"));
        assertEquals("", c.get("/ajax.do?method=getModels&manufacturer=Unknown"));
    }
}
