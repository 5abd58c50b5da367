package com.obvevia.ds.action;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Draws a random check code as a PNG image into the response and keeps the code in the session,
 * where the login and enrolment actions compare it with what the user typed.
 */
public class CheckCodeAction extends BaseAction {

    /**
     * The HttpSession attribute which contains the current check code.
     */
    public static final String SESSION_CHECK_CODE = "OTAS_SESSION_CHECK_CODE";

    private static final String CODE_CHARS = "0123456789";

    private static final int CODE_LENGTH = 4;

    private static final Random random = new SecureRandom();

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        StringBuffer code = new StringBuffer();
        for (int i = 0; i < CODE_LENGTH; i++) {
            code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        request.getSession().setAttribute(SESSION_CHECK_CODE, code.toString());

        int width = 60, height = 20;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF0F0F0));
        g.fillRect(0, 0, width, height);
        // Some noise lines, light enough to keep the digits readable.
        for (int i = 0; i < 20; i++) {
            g.setColor(new Color(160 + random.nextInt(80), 160 + random.nextInt(80), 160 + random.nextInt(80)));
            int x = random.nextInt(width), y = random.nextInt(height);
            g.drawLine(x, y, x + random.nextInt(12), y + random.nextInt(12));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 16));
        for (int i = 0; i < CODE_LENGTH; i++) {
            g.setColor(new Color(random.nextInt(110), random.nextInt(110), random.nextInt(110)));
            g.drawString(String.valueOf(code.charAt(i)), 13 * i + 6, 16);
        }
        g.dispose();

        response.setContentType("image/png");
        response.setHeader("Cache-Control", "no-cache");
        response.setDateHeader("Expires", 0);
        OutputStream out = response.getOutputStream();
        ImageIO.write(image, "png", out);
        out.flush();
        return null;
    }

    /**
     * The check code drawn last for this session, or null if none was drawn.
     */
    public static String getCurrentCheckCode(HttpServletRequest request) {
        HttpSession session = request.getSession(false);
        if (session == null) {
            return null;
        }
        return (String)session.getAttribute(SESSION_CHECK_CODE);
    }

}
