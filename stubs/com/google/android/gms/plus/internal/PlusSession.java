// Stand-in for a Google+ session (Google Play services is not served): holds what it was given.
package com.google.android.gms.plus.internal;

public class PlusSession {
	public final String accountName, applicationName, clientPackageName, action;
	public final String[] scopes, visibleActions, requiredFeatures;
	public final PlusCommonExtras extras;

	public PlusSession(String accountName, String[] scopes, String[] visibleActions, String[] requiredFeatures,
			String applicationName, String clientPackageName, String action, PlusCommonExtras extras) {
		this.accountName = accountName;
		this.scopes = scopes;
		this.visibleActions = visibleActions;
		this.requiredFeatures = requiredFeatures;
		this.applicationName = applicationName;
		this.clientPackageName = clientPackageName;
		this.action = action;
		this.extras = extras;
	}
}
