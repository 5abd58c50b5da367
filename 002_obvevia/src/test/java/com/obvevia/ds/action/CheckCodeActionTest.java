package com.obvevia.ds.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

import com.obvevia.ds.testsupport.Portal;

/**
 * The check code is drawn as an image and kept in the session, where LoginAction reads it
 * (LoginActionTest logs in with it).
 */
public class CheckCodeActionTest {

    @Test
    public void drawsAPngAndKeepsTheCodeInTheSession() throws Exception {
        Portal.Client client = Portal.get().client();
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(client.getBytes("/checkcode.do")));
        assertEquals(60, image.getWidth());
        assertTrue(client.checkCode(), client.checkCode().matches("\\d{4}"));
    }
}
