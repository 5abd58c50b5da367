package com.obvevia.ds.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

import com.obvevia.ds.testsupport.Portal;

public class CheckCodeActionTest {

    @Test
    public void drawsTheCodeThatLoginChecks() throws Exception {
        Portal.Client client = Portal.get().client();
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(client.getBytes("/checkcode.do")));
        assertNotNull(image);
        String code = client.checkCode();
        assertTrue(code.matches("\\d{4}"));

        String wrong = client.post("/login.do", "username", "nobody", "password", "x", "jcaptcha_response", code + "0");
        assertTrue(wrong.contains("The check code is wrong."));

        client.getBytes("/checkcode.do");
        String right = client.post("/login.do", "username", "nobody", "password", "x", "jcaptcha_response", client.checkCode());
        assertTrue(right.contains("Wrong user name or password."));
        assertEquals(200, client.status());
    }
}
