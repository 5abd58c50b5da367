/*
 * Stores the owner principal, external device ID and SyncSource for a SyncDAOManager, and turns
 * them into the Sync4jPrincipal and SyncContext that the Funambol sync engine uses. getSyncContext
 * calls getSync4jPrincipal. That method reuses the owner if it is already a Sync4jPrincipal, and
 * otherwise builds one from the owner's name and the device ID. setOwner must therefore come
 * before either call.
 */
package com.obvevia.ds.core;

import com.funambol.framework.engine.SyncItem;
import com.funambol.framework.engine.source.SyncContext;
import com.funambol.framework.engine.source.SyncSource;
import com.funambol.framework.engine.source.SyncSourceException;
import com.funambol.framework.engine.transformer.TransformerException;
import com.funambol.framework.security.Sync4jPrincipal;
import com.funambol.framework.server.Sync4jDevice;
import com.funambol.framework.server.Sync4jUser;

import java.io.IOException;
import java.security.Principal;
import java.util.List;

import org.xml.sax.SAXException;

public abstract class AbstractSyncDAOManager implements SyncDAOManager {

	private Principal principal;

	private String deviceID;

	private SyncSource source;

	protected AbstractSyncDAOManager() {
		super();
	}

	public void setOwner(Principal principal) {
		this.principal = principal;
	}

	public Principal getOwner() {
		return this.principal;
	}

	public void setDevice(String deviceExternalID) {
		this.deviceID = deviceExternalID;
	}

	public String getDevice() {
		return this.deviceID;
	}

	public void setSyncSource(SyncSource source) {
		this.source = source;
	}

	public SyncSource getSyncSource() {
		return this.source;
	}

	/**
	 * With assertions disabled and no owner set, the getName call below throws
	 * NullPointerException instead of reporting the assert message.
	 */
	protected Sync4jPrincipal getSync4jPrincipal() {
		assert (this.getOwner() != null): "Must specified a user for the SyncDAOManager";
		if (this.getOwner() != null && this.getOwner() instanceof Sync4jPrincipal) {
			return (Sync4jPrincipal)this.getOwner();
		}
		Sync4jDevice device = null;
		if (this.getDevice() != null) {
			device = new Sync4jDevice(this.getDevice());
		}
		else {
			// Fallback device ID, used when setDevice was never called or was given null.
			device = new Sync4jDevice("syncml-phone");
		}
		// Only the owner's name is carried over; the other user fields are null and the role array
		// is empty.
		Sync4jUser user = new Sync4jUser(this.getOwner().getName(), null, null, null, null, new String[0]);
		Sync4jPrincipal principal = new Sync4jPrincipal(user, device);
		return principal;
	}

	/**
	 * A new principal and context are built on each call, so a later setOwner or setDevice takes
	 * effect on the next context.
	 */
	protected SyncContext getSyncContext() {
		SyncContext syncContext =
			new SyncContext(this.getSync4jPrincipal(),
					200,
					null,
					null,
					2);
		return syncContext;
	}

	public abstract List<SyncItem> getAllSyncItems() throws
		SyncSourceException, IOException, SAXException,
		TransformerException;

	public abstract SyncItem getSyncItem(String key) throws SyncSourceException;
}
