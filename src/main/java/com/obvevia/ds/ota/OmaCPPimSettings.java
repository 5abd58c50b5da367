/*
 * Builds an OMA Client Provisioning document for one user's sync account and wraps it as a WAP
 * push SMS. getSmsMessage assembles a network access point, a logical proxy with one physical
 * proxy, and a sync application entry that carries the stored username and password. The setters
 * therefore take effect only if called before getSmsMessage. Each call builds fresh elements from
 * fixed values.
 */
package com.obvevia.ds.ota;

import com.obvevia.ds.core.DSException;
import com.obvevia.sms.SmsMessage;
import com.obvevia.wap.omacp.OMAClientProvSettings;
import com.obvevia.wap.omacp.elements.AppAuthElement;
import com.obvevia.wap.omacp.elements.ApplicationElement;
import com.obvevia.wap.omacp.elements.BootstrapElement;
import com.obvevia.wap.omacp.elements.NAPAuthInfoElement;
import com.obvevia.wap.omacp.elements.NAPDefElement;
import com.obvevia.wap.omacp.elements.PXLogicalElement;
import com.obvevia.wap.omacp.elements.PXPhysicalElement;
import com.obvevia.wap.omacp.elements.PortElement;
import com.obvevia.wap.omacp.elements.ResourceElement;
import com.obvevia.wap.omacp.parameters.AppID;
import com.obvevia.wap.omacp.parameters.AuthType;
import com.obvevia.wap.omacp.parameters.Bearer;
import com.obvevia.wap.omacp.parameters.NAPAddrType;
import com.obvevia.wap.omacp.parameters.PXAddrType;
import com.obvevia.wap.push.SmsWapPushMessage;

public class OmaCPPimSettings implements PIMSettings {

    private String username;
    private String password;

    public OmaCPPimSettings(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    protected BootstrapElement createBootstrap() {
        BootstrapElement bootstrap = new BootstrapElement();
        bootstrap.setName("OMA CP with GPRS");
        bootstrap.addProxyID("OMA CP with GPRS_Proxy");
        return bootstrap;
    }

    protected NAPDefElement createNAPDef() {
        // The ID "OTAS_CP_NAPID" must match the access point reference given to the physical proxy
        // in createPXLogical, which links that proxy to this access point.
        NAPDefElement napDefElement = new NAPDefElement("OTAS_CP_NAPID", "OTAS GPRS", "cmwap");
        napDefElement.addBearer(Bearer.GSM_GPRS);
        napDefElement.setNapAddrType(NAPAddrType.APN);
        NAPAuthInfoElement napAuthInfo = new NAPAuthInfoElement(AuthType.PAP);
        napDefElement.addNapAuthInfo(napAuthInfo);
        return napDefElement;
    }

    protected PXLogicalElement createPXLogical() {
        // The ID "OTAS_CP_ProxyID" is what createAppW5 passes to addToProxy, so the application
        // entry routes through this proxy; rename both together.
        PXLogicalElement pxLogicElement = new PXLogicalElement("OTAS_CP_ProxyID", "OTAS_CP_Proxy");
        pxLogicElement.setStartPage("http://m.sync.example");

        // One physical proxy with an IPv4 address and port 8080, reached through the access point
        // "OTAS_CP_NAPID" from createNAPDef.
        PXPhysicalElement phyElement = new PXPhysicalElement("OTAS_CP_Proxy", "10.0.0.172", "OTAS_CP_NAPID");
        phyElement.setPxAddrType(PXAddrType.IPV4);
        PortElement port = new PortElement("8080");
        phyElement.addPortElement(port);
        pxLogicElement.addPXPhysicalElement(phyElement);
        return pxLogicElement;
    }

    protected ApplicationElement createAppW5() {
        ApplicationElement app = new ApplicationElement(AppID.W5_SyncML_PUSH_Application);
        app.setName("OTAS移动同步");
        app.addToProxy("OTAS_CP_ProxyID");
        app.addAddr("http://m.sync.example/otasds/ds");
        AppAuthElement auth = new AppAuthElement();
        // The credentials are read through the getters, so values changed by the setters after
        // construction are the ones placed in the authentication element.
        auth.setAppAuthName(this.getUsername());
        auth.setAppAuthSecret(this.getPassword());
        app.addAppAuthElement(auth);
        // add RES
        ResourceElement res = new ResourceElement("./card");
        res.setName("ContactDB");
        res.setAppAccept("text/x-vcard");
        app.addResourceElement(res);
        ResourceElement res1 = new ResourceElement("./cal");
        res1.setName("CalendarDB");
        res1.setAppAccept("text/x-vcalendar");
        app.addResourceElement(res1);
        ResourceElement res2 = new ResourceElement("./notes");
        res2.setName("NotesDB");
        res2.setAppAccept("text/plain");
        app.addResourceElement(res2);

        return app;
    }

    public SmsMessage getSmsMessage() throws DSException {
        OMAClientProvSettings settings = new OMAClientProvSettings();
        // Each call creates new element objects, so a username or password changed between calls
        // appears in the next message.
        settings.addNAPDefElement(createNAPDef());
        settings.addPXLogicalElement(createPXLogical());
        settings.addApplicationElement(createAppW5());
        // Any exception from building the push message, checked or not, is wrapped in a
        // DSException.
        try {
            SmsWapPushMessage push =  new SmsWapPushMessage(settings);
            return push;
        } catch (Exception e) {
            throw new DSException(e);
        }
    }
}
